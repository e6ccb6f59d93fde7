-- The asset sync: names the list of assets that the app copies next to this file at start.
local M = {}

-- The asset that lists the Lua modules and data, one name a line.
M["file-name"] = function()
  return "manifest.txt"
end

-- Takes the text of that asset and returns the names to copy, in order.
M["sync!"] = function(text)
  local names = {}
  for line in text:gmatch("[^\r\n]+") do
    local name = line:match("^%s*(.-)%s*$")
    if name ~= "" and not name:match("^#") then
      names[#names + 1] = name
    end
  end
  return names
end

return M

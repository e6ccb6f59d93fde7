-- The gameplay screen: its title and the items it adds to its menu.
local scaffold = require("scaffold")
local M = {}

local current

M["init!"] = function(id)
  current = id
end

M.title = function()
  return current .. ". " .. scaffold.puzzle(current).title
end

-- Each item: its title and the function of this module that a tap calls.
M["menu-items"] = function()
  local zen = scaffold["zen-enabled?"]()
  return {{title = zen and "Zen mode: on" or "Zen mode: off", callback = "toggle-zen!"}}
end

M["toggle-zen!"] = function()
  scaffold["set-zen!"](not scaffold["zen-enabled?"]())
end

return M

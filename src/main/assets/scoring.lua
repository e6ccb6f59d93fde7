-- The scoring screen: how a solve is scored, and the zen mode, which hides the clock's statistics.
local scaffold = require("scaffold")
local M = {}

local elements -- built by init!, dropped by free!

local function build()
  local zen = scaffold["zen-enabled?"]()
  return {
    {kind = "text", title = "2 points", subtitle = "Solved within the expert time, without a hint."},
    {kind = "text", title = "1 point", subtitle = "Solved without a hint, but slower."},
    {kind = "text", title = "0 points", subtitle = "Solved after a hint or a check."},
    {
      kind = "switch",
      title = "Zen mode: no time statistics",
      on = zen,
      effects = (not zen) and {{kind = "enable-zen"}, {kind = "reload-atrium"}} or nil,
    },
  }
end

M["init!"] = function()
  elements = build()
end

M["free!"] = function()
  elements = nil
end

M.title = function()
  return "Scoring"
end

M.dismiss = function()
  return {title = "Close", effects = {{kind = "dismiss"}}}
end

M["enable-zen!"] = function()
  scaffold["set-zen!"](true)
  elements = build()
end

M["count-elements"] = function()
  return #elements
end

M.element = function(i)
  return elements[i + 1]
end

return M

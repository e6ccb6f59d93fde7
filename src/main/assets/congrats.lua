-- The congrats screen for the puzzle just solved: its result, award and times, and where to go
-- next. Sections and items are counted from 0.
local scaffold = require("scaffold")
local puzzles = require("puzzles")
local M = {}

local ACCENT, WHITE = 0x00796B, 0xFFFFFF
local puzzle -- the id of the puzzle to congratulate, if any

local function clock(seconds)
  return string.format("%d:%02d", seconds // 60, seconds % 60)
end

local function button(title, effects)
  return {kind = "button", title = title, color = {foreground = WHITE, background = ACCENT}, effects = effects}
end

local function sections()
  local data, row = puzzles[puzzle], scaffold.puzzle(puzzle)
  local award = row.award or 0
  local times = {kind = "perform-updates", updates = {{kind = "toggle-item-hidden", section = 1, item = 1}}}
  return {
    {
      {kind = "flexible-artwork", asset = data.artwork, title = data.title .. " solved"},
      {kind = "flexible-quote", text = "Every clue counted.", source = data.title,
       color = {foreground = {fill = WHITE, shadow = 0x004D40}, background = {from = ACCENT, to = 0x4DB6AC}}},
    },
    {
      {kind = "result", separator = true, hidden = false,
       artwork = {name = "trophy", description = "Award", ["gray-scale"] = award < 2},
       text = {head = tostring(award), tail = award == 1 and "point" or "points"}},
      {kind = "compound-result", separator = true, hidden = true,
       artwork = {back = {name = "badge_star", description = "Your time"},
                  front = {name = "trophy", description = "Expert time", ["gray-scale"] = row["time-taken"] > data["expert-time"]}},
       text = {top = {head = clock(row["time-taken"]), tail = "your time"},
               bottom = {head = clock(data["expert-time"]), tail = "expert time"}}},
      {kind = "zero-space"},
      {kind = "toggle", title = "Show the times", on = false, separator = false, effects = {times}},
    },
    {
      {kind = "flexible-space"},
      button("Next puzzle", {{kind = "play-next-puzzle"}, {kind = "dismiss"}}),
      button("See the grid again", {{kind = "show-gameplay"}, {kind = "dismiss"}}),
      button("Back to the puzzles", {{kind = "callback", module = "congrats", ["function"] = "clear-puzzle!", arguments = {puzzle}},
                                     {kind = "reload-atrium"}, {kind = "dismiss"}}),
    },
  }
end

M["set-puzzle!"] = function(id)
  puzzle = id
end

-- The screen is done with that puzzle.
M["clear-puzzle!"] = function(id)
  if puzzle == id then puzzle = nil end
end

M["puzzle-set?"] = function()
  return puzzle ~= nil
end

M["count-sections"] = function()
  return #sections()
end

M.section = function(i)
  return {items = #sections()[i + 1]}
end

M.item = function(section, i)
  return sections()[section + 1][i + 1]
end

return M

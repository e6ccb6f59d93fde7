-- Puzzles and their saved progress. Progress lives in an SQLite database under EG_HOME, one row a
-- puzzle and key; settings (zen mode) in another table.
local puzzles = require("puzzles")
local M = {}

local sqlite3 = require("sqlite3")
local db = assert(sqlite3.New(os.getenv("EG_HOME") .. "/progress.db"))
db:autocommit(true)

local function run(sql, ...)
  local statement = assert(db:prepare(sql))
  assert(statement:execute(...))
  return statement
end

run("create table if not exists puzzle_state (id integer not null, key text not null, value, primary key (id, key))")
run("create table if not exists settings (key text primary key, value)")

-- "A1B2" pairs item 1 of the first category with item 2 of the second: the key that the grid
-- builds from a row label and a column label. Rows are the first category, then the others from
-- the last down; columns the second category on.
local function coordinates(solution)
  local letters = "ABCDEFGHIJ"
  local keys = {}
  for _, row in ipairs(solution) do
    for i = 1, #row do
      for j = i + 1, #row do
        local r, c = i, j
        if i > 1 then r, c = j, i end
        keys[#keys + 1] = letters:sub(r, r) .. row[r] .. letters:sub(c, c) .. row[c]
      end
    end
  end
  return keys
end

M.puzzle = function(id)
  local data = assert(puzzles[id], "no puzzle " .. tostring(id))
  local puzzle = {
    title = data.title,
    story = data.story,
    artwork = data.artwork,
    ["expert-time"] = data["expert-time"],
    clues = data.clues,
    labels = data.labels,
    ["solution-coordinates"] = coordinates(data.solution),
    ["time-taken"] = 0,
    ["hints-taken"] = 0,
  }
  -- SQLite hands numbers back as floats: whole ones become integers again.
  for row in run("select key, value from puzzle_state where id = ?", id):rows(true) do
    puzzle[row.key] = type(row.value) == "number" and math.tointeger(row.value) or row.value
  end
  return puzzle
end

-- Takes key, value pairs; a nil value removes its key.
M["update-puzzle!"] = function(id, ...)
  for i = 1, select("#", ...), 2 do
    local key, value = select(i, ...)
    if value == nil then
      run("delete from puzzle_state where id = ? and key = ?", id, key)
    else
      run("insert or replace into puzzle_state (id, key, value) values (?, ?, ?)", id, key, value)
    end
  end
end

M["delete-puzzle-state!"] = function(id)
  run("delete from puzzle_state where id = ?", id)
end

M["zen-enabled?"] = function()
  for row in run("select value from settings where key = 'zen'"):rows(true) do
    return row.value == 1
  end
  return false
end

M["set-zen!"] = function(enabled)
  run("insert or replace into settings (key, value) values ('zen', ?)", enabled and 1 or 0)
end

return M

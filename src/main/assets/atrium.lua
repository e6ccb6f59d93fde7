-- The main screen: its tabs, their sections and items, and the effects that taps, life-cycle
-- events and the store cause. Indices from the app start at 0; effects wait in a queue until the
-- app flushes it.
local scaffold = require("scaffold")
local puzzles = require("puzzles")
local M = {}

local ACCENT = 0x00796B
local SOLVED = 0x2E7D32
local CLUB_ID, PACK_ID = "club.monthly", "pack.winter"
local PRODUCTS = {
  {id = PACK_ID, type = "purchases", title = "Winter pack", subtitle = "Six snowy puzzles", artwork = "product_pack"},
  {id = CLUB_ID, type = "subscriptions", title = "Puzzle club", subtitle = "A new puzzle every week", artwork = "product_club"},
}

local state = {
  scale = 1, width = 0,
  tips = true,            -- the welcome section on the puzzles tab
  hide_solved = false,
  tab_bar_hidden = false,
  order = "number",       -- or "title"
  store = false,          -- the store's connection is up
  monitoring = false,
  prices = {}, periods = {}, owned = {},
}
local progress = {}       -- each puzzle's saved state, read again by reload!
local known_solved = {}   -- the solved puzzles the screen has shown
local pending = {}

local function emit(effect)
  pending[#pending + 1] = effect
end

local function update(tab, updates)
  emit({kind = "perform-updates", tab = tab, updates = updates})
end

local function saved(id)
  if not progress[id] then progress[id] = scaffold.puzzle(id) end
  return progress[id]
end

local function solved(id)
  return saved(id).award ~= nil
end

-- The puzzles the list shows, in the chosen order.
local function listed()
  local ids = {}
  for id = 1, #puzzles do
    if not (state.hide_solved and solved(id)) then ids[#ids + 1] = id end
  end
  if state.order == "title" then
    table.sort(ids, function(a, b) return puzzles[a].title < puzzles[b].title end)
  end
  return ids
end

local function next_unsolved()
  for id = 1, #puzzles do
    if not solved(id) then return id end
  end
  return 1
end

local function points()
  local total, count = 0, 0
  for id = 1, #puzzles do
    if solved(id) then
      total, count = total + saved(id).award, count + 1
    end
  end
  return total, count
end

-- Runs an atrium function, then the effects it queued.
local function call(name, ...)
  return {{kind = "callback", ["function"] = name, arguments = {...}}, {kind = "flush-pending-effects"}}
end

-- Tabs ----------------------------------------------------------------------------------------

local TABS = {
  {title = "Puzzles", icon = "tab_puzzles"},
  {title = "Store", icon = "tab_store"},
  {title = "More", icon = "tab_more"},
}

M["count-tabs"] = function()
  return #TABS
end

M.tab = function(i)
  local tab = TABS[i + 1]
  local effects = {{kind = "show-tab", tab = i}}
  if i == 1 and state.store then effects[2] = {kind = "fetch-prices"} end
  return {title = tab.title, icon = tab.icon, effects = effects}
end

M["title-bar-items"] = function(tab)
  if tab == 0 then
    local total = points()
    return {{title = total .. (total == 1 and " point" or " points"), ["show-title"] = true, effects = {{kind = "show-scoring"}}},
            {title = "Scoring", ["show-title"] = false, artwork = "ic_scoring", color = 0xFFFFFFFF,
             effects = {{kind = "show-scoring"}}}}
  elseif tab == 2 then
    return {{title = "Rate this app", ["show-title"] = true, effects = {{kind = "request-app-review"}}}}
  end
  return {}
end

-- Sections: each builds its header and items ---------------------------------------------------

local function puzzle_item(id)
  local data, row = puzzles[id], saved(id)
  local done = row.award ~= nil
  local item = {
    kind = "puzzle", title = data.title, story = data.story, opacity = 1,
    artwork = data.artwork, ["artwork-opacity"] = done and 0.6 or 1,
    action = {title = done and "Replay" or "Play", color = ACCENT, description = "Play " .. data.title,
              effects = {{kind = "play-puzzle", id = id}}},
    volume = {key = "Puzzle", value = tostring(id)},
    difficulty = {key = "Difficulty", value = data["expert-time"] <= 150 and "Easy" or "Medium",
                  ["value-color"] = data["expert-time"] <= 150 and SOLVED or ACCENT},
    publisher = {key = "Publisher", value = "Logic Puzzles"},
    effects = {{kind = "play-puzzle", id = id}},
  }
  if done then
    item.result = {key = "Result", value = row.award .. (row.award == 1 and " point" or " points")}
    item.status = "Solved"
  elseif row.details then
    item.status = "In progress"
  end
  return item
end

local function tips_section()
  local id = next_unsolved()
  return {
    background = {color = 0xFFF3E0, opacity = 1}, rows = 1,
    header = {title = "Welcome", subtitle = "Fill each grid from its clues.", opacity = 1},
    items = {
      {kind = "banner", title = puzzles[id].title, subtitle = "Your next puzzle", opacity = 1,
       footnote = solved(id) and "Solved already" or nil,
       background = {color = 0xFFE0B2, opacity = 1},
       action = {title = "Play", color = ACCENT, opacity = 1},
       effects = {{kind = "play-puzzle", id = id}}},
    },
  }
end

local function puzzles_section()
  local _, count = points()
  local items = {}
  for _, id in ipairs(listed()) do items[#items + 1] = puzzle_item(id) end
  return {
    rows = 1, paging = true, ["item-width"] = math.floor(state.width * 0.85),
    header = {title = "Puzzles", subtitle = count .. " of " .. #puzzles .. " solved", opacity = 1},
    items = items,
  }
end

local function progress_section(tab)
  local total, count = points()
  return {
    rows = 1,
    header = {title = "Your progress", subtitle = "Points from your solves", opacity = 1},
    items = {
      {kind = "badge", artwork = "badge_star", ["artwork-color"] = ACCENT, value = tostring(total), title = "Points"},
      {kind = "badge", artwork = "badge_star", ["artwork-color"] = SOLVED, value = tostring(count), title = "Solved"},
      {kind = "button", title = "See all puzzles",
       effects = {{kind = "scroll-to-section", tab = tab, index = state.tips and 1 or 0}}},
    },
  }
end

local function store_section()
  local items = {{kind = "promotion", title = "More puzzles", subtitle = "Packs and the puzzle club",
                  artwork = "promo_pack", opacity = 1}}
  for _, product in ipairs(PRODUCTS) do
    local owned = state.owned[product.id]
    items[#items + 1] = {
      kind = "product", title = product.title, subtitle = product.subtitle, artwork = product.artwork,
      price = owned and "Owned" or state.prices[product.id],
      info = {description = "About " .. product.title,
              effects = {{kind = "show-info-dialog", title = product.title,
                          message = product.subtitle .. (state.periods[product.id] and (", billed " .. state.periods[product.id]) or "") .. ".",
                          ["dismiss-button-title"] = "OK"}}},
      effects = (not owned) and {{kind = "purchase", product = product.id}} or nil,
    }
  end
  return {rows = #items, header = {title = "Store", subtitle = "Prices come from the store", opacity = 1}, items = items}
end

local function restore_section()
  return {rows = 1, items = {{kind = "button", title = "Restore purchases",
                              effects = {{kind = "restore-purchases"}, {kind = "query-purchases"}}}}}
end

local function settings_section()
  local function option(title, value, key)
    return {title = title, enabled = true, selected = state[key] == value, effects = call("choose!", key, value)}
  end
  return {
    rows = 4,
    header = {title = "Settings", subtitle = "How the puzzles tab looks", opacity = 1},
    items = {
      {kind = "switch", title = "Hide solved puzzles", on = state.hide_solved, effects = call("toggle-hide-solved!")},
      {kind = "switch", title = "Hide the tab bar", on = state.tab_bar_hidden, effects = call("toggle-tab-bar!")},
      {kind = "radio", options = {option("By number", "number", "order"), option("By title", "title", "order")}},
      {kind = "radio", options = {option("Welcome: shown", true, "tips"), option("Welcome: hidden", false, "tips")}},
    },
  }
end

local function about_section()
  return {
    rows = 3,
    header = {title = "About", subtitle = "Logic Puzzles 1.0", opacity = 1},
    items = {
      {kind = "info", title = "How to play", opacity = 1,
       effects = {{kind = "show-info-dialog", title = "How to play",
                   message = "Tap a cell once for x, twice for O. An O crosses out the rest of its row and column in the block.",
                   ["dismiss-button-title"] = "Got it"}}},
      {kind = "button", title = "How points are scored", effects = {{kind = "show-scoring"}}},
      {kind = "button", title = "Visit the website", effects = {{kind = "browse", url = "https://example.org/logic-puzzles"}}},
    },
  }
end

local function sections(tab)
  if tab == 0 then
    local list = {}
    if state.tips then list[#list + 1] = tips_section end
    list[#list + 1] = puzzles_section
    list[#list + 1] = progress_section
    return list
  elseif tab == 1 then
    return {store_section, restore_section}
  end
  return {settings_section, about_section}
end

local function puzzles_index()
  return state.tips and 1 or 0
end

M["count-sections"] = function(tab)
  return #sections(tab)
end

M.section = function(tab, i, part)
  local section = sections(tab)[i + 1](tab)
  if part == "header" then return section.header end
  return {background = section.background, paging = section.paging, rows = section.rows,
          ["item-width"] = section["item-width"], items = section.items}
end

M.item = function(tab, section, i)
  return sections(tab)[section + 1](tab).items[i + 1]
end

-- Callbacks that items name ----------------------------------------------------------------------

M["choose!"] = function(key, value)
  if state[key] == value then return end
  state[key] = value
  if key == "tips" then
    update(0, {{kind = value and "insert-sections" or "remove-sections", index = 0, count = 1}})
    update(2, {{kind = "rebind-items", section = 0, index = 3, count = 1}})
  else
    update(2, {{kind = "rebind-items", section = 0, index = 2, count = 1}})
    emit({kind = "recreate-sections", tab = 0})
  end
end

-- Solved puzzles leave or join the list one by one, where the list has them.
M["toggle-hide-solved!"] = function()
  local before = listed()
  state.hide_solved = not state.hide_solved
  local after = listed()
  local updates = {}
  if state.hide_solved then
    for i = #before, 1, -1 do
      if solved(before[i]) then updates[#updates + 1] = {kind = "remove-items", section = puzzles_index(), index = i - 1, count = 1} end
    end
  else
    for i = 1, #after do
      if solved(after[i]) then updates[#updates + 1] = {kind = "insert-items", section = puzzles_index(), index = i - 1, count = 1} end
    end
  end
  updates[#updates + 1] = {kind = "rebind-section-header", index = puzzles_index()}
  update(0, updates)
  update(2, {{kind = "rebind-items", section = 0, index = 0, count = 1}})
end

M["toggle-tab-bar!"] = function()
  state.tab_bar_hidden = not state.tab_bar_hidden
  emit({kind = "set-tab-bar-hidden", hidden = state.tab_bar_hidden})
  update(2, {{kind = "rebind-items", section = 0, index = 1, count = 1}})
end

-- The app's calls ------------------------------------------------------------------------------

M["on-life-cycle-event"] = function(name)
  if name == "view-did-load" then
    emit({kind = "show-tab", tab = 0})
    for id = 1, #puzzles do known_solved[id] = solved(id) end
  elseif name == "view-did-appear" then
    emit({kind = "reload-title-bar", tab = 0})
    for id = 1, #puzzles do
      if solved(id) and not known_solved[id] then emit({kind = "show-congrats", ["puzzle-id"] = id}) end
      known_solved[id] = solved(id)
    end
    if not state.store then
      state.store = true
      emit({kind = "launch-store"})
    end
    if not state.monitoring and next(state.prices) == nil then
      state.monitoring = true
      emit({kind = "begin-monitoring-connectivity"})
    end
  elseif name == "view-will-disappear" then
    if state.monitoring then
      state.monitoring = false
      emit({kind = "end-monitoring-connectivity"})
    end
    if state.store then
      state.store = false
      emit({kind = "shutdown-store"})
    end
  elseif name == "store-did-launch" then
    emit({kind = "fetch-prices"})
    emit({kind = "query-purchases"})
  elseif name == "device-did-connect-to-network" and state.store then
    emit({kind = "fetch-prices"})
  end
end

M["flush-pending-effects!"] = function()
  local effects = pending
  pending = {}
  return effects
end

M["reload!"] = function()
  progress = {}
end

M["set-scale!"] = function(scale)
  state.scale = scale
end

M["set-width!"] = function(width)
  state.width = width
end

M["unpriced-products"] = function(type)
  local ids = {}
  for _, product in ipairs(PRODUCTS) do
    if product.type == type and not state.prices[product.id] then ids[#ids + 1] = product.id end
  end
  return ids
end

M["set-price!"] = function(id, price, period)
  state.prices[id], state.periods[id] = price, period
  update(1, {{kind = "reload-items", section = 0, index = 1, count = #PRODUCTS}})
end

M["purchase!"] = function(id)
  if state.owned[id] then return end
  state.owned[id] = true
  update(1, {{kind = "reload-sections", index = 0, count = 1}})
  emit({kind = "request-app-review"})
end

M["next-puzzle-id"] = function(id)
  if id < #puzzles then return id + 1 end
  return nil
end

return M

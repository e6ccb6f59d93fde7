-- The shipped puzzles, by id. Each solution row gives one item of every category, by index:
-- {1, 1, 3} pairs the first item of the first category with the first of the second and the
-- third of the third.
return {
  {
    title = "Morning Market",
    story = "Three vendors open their stalls at the market, one each hour. Who sells what, and when?",
    artwork = "artwork_market",
    ["expert-time"] = 120,
    labels = {
      {title = "Vendor", subtitles = {"Ana", "Ben", "Cleo"}},
      {title = "Goods", subtitles = {"Bread", "Cheese", "Flowers"}},
      {title = "Opens", subtitles = {"7am", "8am", "9am"}},
    },
    clues = {
      "Ben opens first, at 7am.",
      "The bread stall opens at 9am.",
      "Cleo opens before the bread stall.",
      "Ben does not sell cheese.",
    },
    solution = {{1, 1, 3}, {2, 3, 1}, {3, 2, 2}},
  },
  {
    title = "Garden Club",
    story = "Each member of the garden club tends one plant in one plot.",
    artwork = "artwork_garden",
    ["expert-time"] = 150,
    labels = {
      {title = "Member", subtitles = {"Dora", "Eli", "Finn"}},
      {title = "Plant", subtitles = {"Roses", "Tulips", "Basil"}},
      {title = "Plot", subtitles = {"North", "South", "West"}},
    },
    clues = {
      "The roses grow in the north plot.",
      "Dora grows neither roses nor tulips.",
      "Finn's plot is in the south.",
      "Eli does not grow tulips.",
    },
    solution = {{1, 3, 3}, {2, 1, 1}, {3, 2, 2}},
  },
  {
    title = "Book Week",
    story = "Three readers each borrow one book and read it on a different day.",
    artwork = "artwork_books",
    ["expert-time"] = 180,
    labels = {
      {title = "Reader", subtitles = {"Gus", "Hana", "Ivy"}},
      {title = "Book", subtitles = {"Atlas", "Fable", "Poems"}},
      {title = "Day", subtitles = {"Mon", "Tue", "Wed"}},
    },
    clues = {
      "Ivy reads on Monday.",
      "The atlas is read the day after the poems.",
      "Gus does not read the atlas.",
      "Hana reads on Wednesday.",
    },
    solution = {{1, 3, 2}, {2, 1, 3}, {3, 2, 1}},
  },
}

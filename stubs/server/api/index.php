[
  {"template_json_link": "cards/pumpkin.png"},
  {"template_json_link": "cards/ghost.png"},
  {"template_json_link": "cards/moon.png"}
]

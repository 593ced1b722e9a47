{"errcode":"0","status":"1","errmessage":"","data":{
  "buttons":[
    {"title":"Notes","icon":"","action":"dkwg://note"},
    {"title":"Market","icon":"","action":"dkwg://marketIndex"},
    {"title":"Live","icon":"","action":"dkwg://live"},
    {"title":"My stocks","icon":"","action":"dkwg://mystocks"}],
  "hots":{
    "oneItem":[{"title":"Banks report record profits","profile":"Five big banks beat forecasts","icon":"","action":"dkwg://note?id=31"}],
    "twoItem":[{"title":"Chip makers rally","icon":"","action":"dkwg://note?id=32"},{"title":"Electric cars sell more","icon":"","action":"dkwg://note?id=33"}]},
  "ads":[{"title":"Open an account in three minutes","icon":"","action":"dkwg://web?url=/product/contact.html"}],
  "vipconfig":[
    {"title":"VIP room","profile":"Daily calls","icon":"","action":"dkwg://vipCenter"},
    {"title":"VIP talk","profile":"Ask a master","icon":"","action":"dkwg://viptalk"}],
  "public_notice":[
    {"type":"公告","title":"Markets close early on Friday","action":"dkwg://note?id=34"},
    {"type":"公告","title":"New course: reading a balance sheet","action":"dkwg://course"}],
  "live_place":{"bigname_id":5,"bigname_name":"Old Wang","title":"Morning market talk","name":"09:30 - 10:30","status":"1","user_ico":"","image":"","action":"dkwg://live"}
}}

{"errcode":"0","status":"1","errmessage":"","data":[
  {"type":1,"content_type":1,"contentid":"31","title":"Banks look cheap","user_name":"Old Wang","create_time":1700000000000,"content_action":"dkwg://note?id=31"},
  {"type":1,"content_type":1,"contentid":"32","title":"Why chips rallied","user_name":"Ms Li","create_time":1700003600000,"content_action":"dkwg://note?id=32"},
  {"type":1,"content_type":1,"contentid":"33","title":"Three cheap car makers","user_name":"Old Wang","create_time":1700007200000,"content_action":"dkwg://note?id=33"}]}

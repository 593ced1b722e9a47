{"errcode":"0","status":"1","errmessage":"","data":[
  {"type":5,"image":"","recommended_msg":"Starts Monday","sign":"","contents":{"bookid":11,"name":"Value investing camp","title":"Value investing camp","user_name":"Old Wang","status":1}},
  {"type":5,"image":"","recommended_msg":"Two places left","sign":"","contents":{"bookid":12,"name":"Options camp","title":"Options camp","user_name":"Ms Li","status":1}}]}

{"errcode":"0","status":"1","errmessage":"","data":{"recommendList":[
  {"id":"7","name":"Golden Pool","discript":"Three picks a week","type":"MAIN_LAYOUT","price":99,"period":"month","tags":"Hot"},
  {"id":"8","name":"Swift Pan","discript":"Intraday calls","type":"SWIFT_PAN","priceDescription":"free trial"},
  {"id":"9","name":"Master Steer","discript":"Follow a master's trades","type":"SUPERMAN_STEER","price":199,"period":"quarter"}]}}

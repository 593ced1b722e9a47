{"errcode":"0","status":"1","errmessage":"","data":[
  {"id":"1","productId":"7","title":"Morning picks","descript":"Three stocks to watch","tags":"New","action":"dkwg://product?id=7"},
  {"id":"2","productId":"8","title":"Closing review","descript":"What moved today","tags":"","action":"dkwg://product?id=8"}]}

{"errcode":"0","status":"1","errmessage":"","data":{"url":"dkwg://product?id=7","longStrategy":"Hold blue chips","shortStrategy":"Trade the rebound","position":0.12}}

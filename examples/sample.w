x2:0,8,2
color:red,green,blue

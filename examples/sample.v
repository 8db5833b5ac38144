x1:0,4,3
color:red,green,blue

1:x1:x2
2:x1:color

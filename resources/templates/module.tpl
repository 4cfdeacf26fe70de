# Linux kernel module. Header: one parameter a line, "id|type|name", type being text or project
# (a workspace project, which may stay unchosen); "@id:" stands for the value in the files.
# Body, after "---": the files to write, "file in this folder|file in the project".
module_name|text|Module name
author|text|Author
description|text|Description
license|text|License
kernel_project|project|Kernel project
platform_project|project|Platform project
---
module.c|@module_name:.c
module.mk|Makefile

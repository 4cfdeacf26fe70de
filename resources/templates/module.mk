obj-m := @module_name:.o

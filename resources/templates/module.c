#include <linux/init.h>
#include <linux/module.h>

static int __init @module_name:_init(void)
{
	pr_info("@module_name: loaded\n");
	return 0;
}

static void __exit @module_name:_exit(void)
{
	pr_info("@module_name: unloaded\n");
}

module_init(@module_name:_init);
module_exit(@module_name:_exit);

MODULE_AUTHOR("@author:");
MODULE_DESCRIPTION("@description:");
MODULE_LICENSE("@license:");

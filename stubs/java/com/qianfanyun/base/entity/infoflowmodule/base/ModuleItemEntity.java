/*
 * Stand-in for the maker's base library (not served by any registry): one item of a module list.
 */
package com.qianfanyun.base.entity.infoflowmodule.base;

public class ModuleItemEntity {
    /** The type of a plain post, shown by its title. */
    public static final int TYPE_POST = 1;

    public int id;
    public int type;
    public String title;
}

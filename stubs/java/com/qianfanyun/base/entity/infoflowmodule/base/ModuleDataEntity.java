/*
 * Stand-in for the maker's base library (not served by any registry): a page of module items and the
 * cursor that the next page continues from.
 */
package com.qianfanyun.base.entity.infoflowmodule.base;

import java.util.List;

public class ModuleDataEntity {

    public static class DataEntity {
        public List<ModuleItemEntity> items;
        public String cursors;

        public String getCursors() {
            return cursors;
        }
    }
}

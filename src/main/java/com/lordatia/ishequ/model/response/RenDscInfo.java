package com.lordatia.ishequ.model.response;

import java.util.List;

/**
 * Reply of renda/getrendadetail: the departments of one level. departmentchild 0 marks a
 * department without sub-departments.
 */
public class RenDscInfo {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int departmentid;
        private int departmentchild;
        private String departmentname;

        public int getDepartmentid() {
            return departmentid;
        }

        public int getDepartmentchild() {
            return departmentchild;
        }

        public String getDepartmentname() {
            return departmentname;
        }
    }
}

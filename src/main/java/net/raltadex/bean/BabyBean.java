/*
 * Adds no members; all state and accessors come from UserBean.StudentListEntity.
 */
package net.raltadex.bean;

public class BabyBean extends UserBean.StudentListEntity {
}

/*
 * Holds one worker with id, name, phone, photo, order count and rate.
 */
package io.swagger.client.model;

public class WorkerModel {
    private Integer id;
    private String name;
    private String phone;
    private String photo;
    private Integer ordernum;
    /**
     * The rate is kept as a string, so any sum or comparison must parse it first.
     */
    private String rate;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public Integer getOrdernum() {
        return ordernum;
    }

    public String getRate() {
        return rate;
    }
}

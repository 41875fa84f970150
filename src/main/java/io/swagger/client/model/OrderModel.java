/*
 * Holds one order with its two ids, type name, title, status, times, address, contact, images,
 * assigned worker and log entries. Orders are compared by the integer id alone.
 */
package io.swagger.client.model;

import java.util.List;
import java.util.Objects;

public class OrderModel {
    /**
     * The integer id is the key for equals and hashCode; the Long order id beside it plays no part
     * in equality.
     */
    private Integer id;
    private Long orderid;
    private String typename;
    private String title;
    private Integer status;
    private String createtime;
    private String datetime;
    private String fulladdress;
    private String name;
    private String phone;
    private List<String> image;
    /**
     * The nested worker and the log list have no defaults, so each is null until filled, like
     * every other field here.
     */
    private WorkerModel worker;
    private List<OrderlogModel> orderlog;

    public Integer getId() {
        return id;
    }

    public Long getOrderid() {
        return orderid;
    }

    public String getTypename() {
        return typename;
    }

    public String getTitle() {
        return title;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getImage() {
        return image;
    }

    public WorkerModel getWorker() {
        return worker;
    }

    public List<OrderlogModel> getOrderlog() {
        return orderlog;
    }

    @Override
    public boolean equals(Object o) {
        // Two orders with the same id are equal even if their status or worker differ, so a list
        // or set lookup finds an updated order by its old copy.
        return o instanceof OrderModel && Objects.equals(id, ((OrderModel) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

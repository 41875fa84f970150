/*
 * Describes one lock by a name and a number, and takes its equality and hash from the number
 * alone.
 */
package io.swagger.client.model;

import java.io.Serializable;
import java.util.Objects;

public class LockListResultVO implements Serializable {
    private String lockName;
    private String lockNumber;

    public String getLockName() {
        return lockName;
    }

    public String getLockNumber() {
        return lockNumber;
    }

    @Override
    public boolean equals(Object o) {
        // Locks with the same number are equal even when their names differ, two locks with null
        // numbers are equal too, and subclasses also pass the instanceof check.
        return o instanceof LockListResultVO && Objects.equals(lockNumber, ((LockListResultVO) o).lockNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(lockNumber);
    }
}

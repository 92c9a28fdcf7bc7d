package sra.tool.models;

import java.io.Serializable;

/**
 * A person who answers questions. Two users with the same name are the same user.
 */
public class User implements Serializable {

    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash use only the name. A null name makes equals and hashCode throw.
        return other instanceof User && name.equals(((User) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

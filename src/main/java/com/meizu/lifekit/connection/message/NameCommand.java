/*
 * Extended action of type 5 that carries a NameSerializer for the given name. sendControl2 handles
 * type 5 in its non-action branch.
 */
package com.meizu.lifekit.connection.message;

public class NameCommand extends ExtendedAction {

    public NameCommand() { this(null); }

    public NameCommand(String name) {
        type = 5;
        serializer = new NameSerializer(name);
    }
}

// Stand-in for the sqflite Flutter plugin's SqlCommand (no Java artifact is published): holds one SQL statement and its arguments.
package com.tekartik.sqflite;

import java.util.ArrayList;
import java.util.List;

public class SqlCommand {
    private final String sql;
    private final List<Object> arguments;

    public SqlCommand(String sql, List<Object> arguments) {
        this.sql = sql;
        this.arguments = arguments == null ? new ArrayList<Object>() : arguments;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getSqlArguments() {
        return arguments;
    }
}

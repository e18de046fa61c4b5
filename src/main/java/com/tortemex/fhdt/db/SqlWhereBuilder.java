/*
 * Builds a SQL WHERE clause by joining fragments with AND, each wrapped in parentheses, and
 * collects the bind arguments as strings in the order they are added.
 */
package com.tortemex.fhdt.db;

import java.util.ArrayList;
import java.util.List;

class SqlWhereBuilder {

    public StringBuilder whereClause = new StringBuilder();
    public List<String> whereArgs = new ArrayList<String>();

    public <T> void appendWhere(String where, T arg) {
        // A null or empty fragment is skipped together with its argument, and a null argument adds
        // only the fragment. Example: ("a=?", 1) then ("b=?", 2) gives "(a=?) AND (b=?)" with
        // arguments ["1", "2"].
        if (where != null && !where.isEmpty()) {
            if (whereClause.length() != 0)
                whereClause.append(" AND ");
            whereClause.append("(");
            whereClause.append(where);
            whereClause.append(")");
            if (arg != null)
                whereArgs.add(arg.toString());
        }
    }

    public <T> void addWhereArg(T arg) {
        // The argument's position must match a '?' already in the clause; a null arg throws
        // NullPointerException.
        whereArgs.add(arg.toString());
    }

    public String getWhereClause() {
        return whereClause.toString();
    }

    public String[] getWhereArgs() {
        String[] argArray = new String[whereArgs.size()];
        return whereArgs.toArray(argArray);
    }

}

/*
 * Checks SqlWhereBuilder: fragments are joined in parentheses with AND, an empty fragment is
 * dropped with its argument, and a null argument adds no placeholder value.
 */
package com.tortemex.fhdt.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlWhereBuilderTest {

    @Test
    public void joinsFragmentsWithAndAndKeepsArgsInOrder() {
        SqlWhereBuilder builder = new SqlWhereBuilder();
        builder.appendWhere("a=?", 1);
        builder.appendWhere("", 9);
        builder.appendWhere("b IS NULL", null);
        builder.appendWhere("c=?", "x");

        // Traced: the empty fragment and its 9 vanish, and "b IS NULL" keeps its clause without an
        // argument, leaving args 1 and "x" as strings.
        assertEquals("(a=?) AND (b IS NULL) AND (c=?)", builder.getWhereClause());
        assertArrayEquals(new String[] {"1", "x"}, builder.getWhereArgs());
    }
}

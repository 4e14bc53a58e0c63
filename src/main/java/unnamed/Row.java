package unnamed;

/**
 * A row of a {@link RowTableModel}: its pid, its index in the model and one value a column.
 */
public class Row {

    private final int pid;
    private int index;
    private Object[] values;

    public Row(int pid, int index, Object... values) {
        this.pid = pid;
        this.index = index;
        this.values = values;
    }

    public int getPid() {
        return pid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] values) {
        this.values = values;
    }

    public Object getValue(int column) {
        return column < values.length ? values[column] : null;
    }
}

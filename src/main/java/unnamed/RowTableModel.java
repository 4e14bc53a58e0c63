/*
 * Table model over a list of Row objects in which every cell returns the whole Row, with six
 * column headers picked, according to the detailed flag, from thirteen static header strings. The
 * static initializer builds those strings once at class load, and the constructor only selects
 * among them. Rows are swapped wholesale through replaceRows or setRows, and updateRow fires a
 * one-row update at the index the Row itself reports.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class RowTableModel extends AbstractTableModel
{

    private static final long serialVersionUID = 9214869904181360720L;

    /**
     * Replaced by replaceRows and setRows; getRows hands out this same list.
     */
    ArrayList<Row> rows;

    public static String headerB;
    public static String headerC;
    public static String headerD;
    public static String headerE;
    public static String headerF;
    public static String headerG;

    public static String headerH;
    public static String headerI;
    public static String headerJ;
    public static String headerK;
    public static String headerL;
    public static String headerM;
    public static String headerN;

    static
    {
        // decode the header texts, stored in two encoded parts
        final String[] decoded = new String[13];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 4;
        int position = -1;
        int key = 79;
        boolean secondPart = false;
        // Each pass takes chunkLength characters after position, XORs each with key^mask, where
        // the mask cycles through seven constants by character index, and stores the result.
        while (dataLength > 0)
        {
            position++;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do
            {
                final int mask;
                switch (index % 7)
                {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 57;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 127;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            while (index < chars.length);
            // intern makes equal header strings share one instance.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength)
            {
                // The character right after a chunk holds the length of the next chunk.
                chunkLength = data.charAt(position);
                continue;
            }
            // When the first part ends, the state is reset for the second part with its own key
            // and first chunk length; the end of the second part leaves the loop.
            if (secondPart)
                break;
            data = "";
            dataLength = "".length();
            chunkLength = 3;
            position = -1;
            key = 29;
            secondPart = true;
        }
        // Slots are assigned out of order, so the letters in the field names do not follow the
        // decoded order.
        headerB = decoded[5];
        headerC = decoded[10];
        headerD = decoded[4];
        headerE = decoded[3];
        headerF = decoded[2];
        headerG = decoded[12];
        headerH = decoded[0];
        headerI = decoded[8];
        headerJ = decoded[1];
        headerK = decoded[6];
        headerL = decoded[9];
        headerM = decoded[7];
        headerN = decoded[11];
    }

    String[] columnNames;

    boolean detailed;

    public RowTableModel(final boolean detailed)
    {
        rows = new ArrayList<>();

        this.detailed = detailed;
        // Both layouts give six columns starting with headerB; headerI is the fifth column in the
        // compact layout and the second in the detailed one.
        if (!detailed)
            columnNames = new String[]
            {
                    headerB, headerC, headerD, headerE, headerI, headerG
            };
        else
            columnNames = new String[]
            {
                    headerB, headerI, headerK, headerJ, headerL, headerM
            };
    }

    public String getColumnHeader(final int index)
    {
        return columnNames[index];
    }

    @Override
    public int getRowCount()
    {
        return rows.size();
    }

    @Override
    public String getColumnName(final int column)
    {
        return columnNames[column];
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex)
    {
        // The column is ignored, so every column gets the same Row; an out-of-range row throws
        // from ArrayList.get.
        return rows.get(rowIndex);
    }

    /**
     * The given list is stored as is, not copied, and the data-changed event tells tables that
     * every row may differ.
     */
    public void replaceRows(final ArrayList<Row> rowsNew, final RowSorter sorter)
    {
        if (detailed)
        {
            rows = rowsNew;
            super.fireTableDataChanged();
            return;
        }

        rows = rowsNew;
        super.fireTableDataChanged();
    }

    /**
     * index is raised before the checks so it equals the list position, e.g. a match in the third
     * row returns 2; a null entry stops the scan and gives -1 even if later rows match.
     */
    public int findRowIndex(final int pid)
    {
        int index = -1;
        for (final Row row : rows)
        {
            index++;
            if (row == null)
                break;
            if (row.getPid() == pid)
                return index; // found!
        }
        return -1;
    }

    public void updateRow(final Row row)
    {
        // Relies on the Row's own index agreeing with its position in rows.
        super.fireTableRowsUpdated(row.getIndex(), row.getIndex());
    }

    public ArrayList<Row> getRows()
    {
        return rows;
    }
    
    /**
     * Unlike replaceRows, this fires no event, so attached tables are not told of the new rows.
     */
    public void setRows(final ArrayList<Row> rows) {
    	this.rows = rows;
    }
}

/*
 * Holds an ordered list of Item objects as a one-column Swing table model whose single cell value
 * is the whole Item, so a renderer decides how it is shown. Each change method (addItem,
 * prependItem, removeItem, setItems, itemUpdated) edits the list first and then fires the matching
 * table event, so attached tables refresh afterwards. The change methods, getValueAt and
 * getRowCount are synchronized on the model.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 2267856423317178816L;
	/**
	 * List order is row order: table row i is items.get(i).
	 */
	private ArrayList<Item> items;
    String[] columnNames;
    /**
     * One column of class Object, matching the single empty column name; getColumnClass indexes
     * this array, so its length must equal columnNames.length.
     */
    Class<?> columnClasses[] =
    { Object.class };

    ItemTableModel()
    {
        items = new ArrayList<>();
        columnNames = new String[]
        { "" };
    }

    /**
     * An item counts only if both tests pass, e.g. an identity-mode item with a lower priority is
     * skipped; an empty list gives 0.
     */
    public synchronized int countMatching()
    {
        int count = 0;

        for (final Item item : items)
            if (item.getMode() == Item.MODE_IDENTITY)
                if (item.getPriority() == Item.PRIORITY_HIGHEST)
                    count++;
        return count;

    }

    public synchronized Item findLast()
    {
        Item result = null;
        // search backwards for the last optional item:
        for (int i = 0; i < items.size(); i++)
        {
            final Item item = items.get(items.size() - 1 - i);
            if (item.getMode() == Item.MODE_OPTIONAL)
            {
                result = item;
                break;
            }
        }
        return result;
    }

    public synchronized void removeItem(final Item item)
    {
        int index = -1;
        int position = 0;
        // The row position is found before removal so the deleted-rows event can report where the
        // item was; an absent item leaves the list unchanged and fires nothing.
        for (final Item other : items)
        {
            if (other.equals(item))
            {
                index = position;
                break;
            }
            position++;
        }

        if (index > -1)
        {
            // remove(Object) drops the first equal element, which is the same one the loop
            // located.
            this.items.remove(item);
            super.fireTableRowsDeleted(index, index);
        }
    }

    public synchronized void itemUpdated(final Item item)
    {
        // When no item is equal, index ends at items.size() and the check below returns without
        // firing an event.
        int index = 0;
        for (final Item other : items)
        {
            if (other.equals(item))
                break;
            index++;
        }
        if (index >= items.size())
            return;
        fireTableCellUpdated(index, 0);
    }

    public synchronized void addItem(final Item item)
    {
        items.add(item);
        // The new item is the last row, so the inserted range is the single row size-1.
        super.fireTableRowsInserted(this.items.size() - 1, this.items.size() - 1);
    }

    public synchronized void prependItem(final Item item)
    {
        items.add(0, item);
        // Inserting at 0 shifts every row down by one, so a full data-changed event is fired
        // instead of a single-row insert.
        fireTableDataChanged();
    }

    public synchronized void setItems(final List<Item> newItems)
    {
        // A null argument simply leaves the model empty.
        items.clear();
        if (newItems != null)
            items.addAll(newItems);
        fireTableDataChanged();
    }

    /**
     * Returns the position of the first item whose key matches, or -1 when none does.
     */
    public int indexOfKey(final int key)
    {
        int index = -1;
        int counter = 0;
        for (final Item item : items)
        {
            if (key == item.getKey())
            {
                index = counter;
                break;
            }
            counter++;
        }
        return index;
    }

    /**
     * Returns the live list rather than a copy; changes made through it fire no table events.
     */
    List<Item> getItems()
    {
        return items;
    }

    public Item getItem(final int row)
    {
        // Rows outside 0..size-1 give null instead of an exception.
        if (row > -1 & row < items.size())
            return items.get(row);
        else
            return null;
    }

    @Override
    public synchronized Object getValueAt(final int row, final int column)
    {
        Object result = null;
        // Rows at or past the end yield null; the column is ignored because the Item itself is the
        // value.
        if (row < items.size())
            result = items.get(row);
        return result;
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column)
    {
        // The value is discarded; only a cell-updated event fires, and isCellEditable keeps tables
        // from editing anyway.
        this.fireTableCellUpdated(row, column);
    }

    @Override
    public synchronized int getRowCount()
    {
        return items.size();
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public String getColumnName(final int column)
    {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(final int column)
    {
        return columnClasses[column];
    }

    @Override
    public boolean isCellEditable(final int row, final int column)
    {
        return false;
    }

}

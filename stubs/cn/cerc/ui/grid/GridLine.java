// Stand-in for the framework's grid line (not served by any registry): one table row per record, made of fields.
package cn.cerc.ui.grid;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.db.core.DataSet;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.fields.AbstractField;

public class GridLine extends UIComponent {
    private final DataGrid grid;
    private boolean visible = true;

    public GridLine(DataGrid grid) {
        super(grid);
        this.grid = grid;
    }

    public List<AbstractField> getFields() {
        List<AbstractField> fields = new ArrayList<>();
        for (UIComponent child : getComponents())
            if (child instanceof AbstractField)
                fields.add((AbstractField) child);
        return fields;
    }

    /** The cell of the field at this position. */
    public AbstractField getCell(int index) {
        return getFields().get(index);
    }

    public DataSet dataSet() {
        return grid.dataSet();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

// Stand-in for the framework's DataGrid (not served by any registry): a table with a row per record, and optional extra lines per record.
package cn.cerc.ui.grid;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.RecordSource;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.fields.AbstractField;

public class DataGrid extends UIComponent implements RecordSource {
    private final DataSet dataSet;
    private final List<GridLine> lines = new ArrayList<>();
    private Consumer<GridLine> beforeOutput;

    public DataGrid(UIComponent owner, DataSet dataSet) {
        super(owner);
        this.dataSet = dataSet;
        new GridLine(this);
    }

    /** Lines are kept apart; fields made on the grid itself go to its master line. */
    @Override
    public void addComponent(UIComponent child) {
        if (child instanceof GridLine)
            lines.add((GridLine) child);
        else
            getMasterLine().addComponent(child);
    }

    public DataSet dataSet() {
        return dataSet;
    }

    @Override
    public DataRow current() {
        return dataSet.current();
    }

    public GridLine getMasterLine() {
        return lines.get(0);
    }

    public GridLine getLine(int index) {
        while (lines.size() <= index)
            new GridLine(this);
        return lines.get(index);
    }

    /** Called for each extra line of each record, which it may hide. */
    public void setBeforeOutput(Consumer<GridLine> beforeOutput) {
        this.beforeOutput = beforeOutput;
    }

    @Override
    public void output(HtmlWriter html) {
        html.print("<table class=\"grid\"><tr>");
        for (AbstractField field : getMasterLine().getFields())
            html.print(field.getWidth() > 0 ? "<th style=\"min-width:" + field.getWidth() + "em\">" : "<th>")
                    .text(field.getTitle()).print("</th>");
        html.print("</tr>");
        for (dataSet.first(); !dataSet.eof(); dataSet.next()) {
            for (GridLine line : lines) {
                line.setVisible(true);
                if (line != getMasterLine() && beforeOutput != null)
                    beforeOutput.accept(line);
                if (!line.isVisible())
                    continue;
                html.print(line == getMasterLine() ? "<tr>" : "<tr class=\"line\">");
                for (AbstractField field : line.getFields()) {
                    html.print("<td colspan=\"" + field.getColSpan() + "\">");
                    if (line != getMasterLine() && !field.getName().isEmpty())
                        html.text(field.getName() + "：");
                    field.outputCell(html, dataSet.current());
                    html.print("</td>");
                }
                html.print("</tr>");
            }
        }
        html.print("</table>");
    }
}

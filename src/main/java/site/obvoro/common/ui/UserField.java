package site.obvoro.common.ui;

import cn.cerc.db.core.DataRow;
import cn.cerc.ui.core.HtmlWriter;
import cn.cerc.ui.core.UIComponent;
import cn.cerc.ui.fields.AbstractField;

/**
 * A user column: keeps the user code field, and shows the user's name from the name field.
 */
public class UserField extends AbstractField {
    private final String nameField;

    public UserField(UIComponent owner, String name, String codeField, String nameField) {
        super(owner, name, codeField, 6);
        this.nameField = nameField;
    }

    @Override
    public void outputCell(HtmlWriter html, DataRow record) {
        html.text(record.getString(nameField));
    }
}

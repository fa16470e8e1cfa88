// Stand-in for the framework's UIComponent (not served by any registry): a part of a page with an owner and child parts.
package cn.cerc.ui.core;

import java.util.ArrayList;
import java.util.List;

public class UIComponent {
    private final UIComponent owner;
    private final List<UIComponent> components = new ArrayList<>();
    private String id;

    public UIComponent(UIComponent owner) {
        this.owner = owner;
        if (owner != null)
            owner.addComponent(this);
    }

    public void addComponent(UIComponent child) {
        components.add(child);
    }

    public UIComponent getOwner() {
        return owner;
    }

    public List<UIComponent> getComponents() {
        return components;
    }

    public String getId() {
        return id;
    }

    public UIComponent setId(String id) {
        this.id = id;
        return this;
    }

    public void output(HtmlWriter html) {
        for (UIComponent child : components)
            child.output(html);
    }

    @Override
    public String toString() {
        HtmlWriter html = new HtmlWriter();
        output(html);
        return html.toString();
    }
}

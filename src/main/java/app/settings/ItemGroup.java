package app.settings;

// A setting whose value is one item made by its factory, written as a
// block after the setting's key.
public class ItemGroup extends Setting {
  protected ItemFactory factory;
  protected FormItem item;

  public ItemGroup(Group parent, ItemFactory factory) {
    this(parent, null, factory);
  }

  public ItemGroup(Group parent, String key, ItemFactory factory) {
    super(parent, key);
    this.factory = factory;
  }

  public FormItem getItem() {
    // Made on first use with an empty type name.
    if (this.item == null) {
      this.item = factory.create(history, "");
    }
    return this.item;
  }

  // Without a history the item is replaced at once; with one the
  // change is recorded so that it can be undone.
  public void setItem(FormItem item) {
    if (history == null) {
      this.item = item;
      notifyListeners(32);
    } else {
      FormItem original = this.item;
      // Recording runs the action, and the action installs the new item.
      history.record(new GroupChildAction(this, item, original));
    }
  }

  // Replaces the item without recording it in the history.
  public void assignItem(FormItem item) {
    this.item = item;
    notifyListeners(1);
  }

  @Override
  public boolean read(Parser parser) {
    String typeName = parser.readString();
    if (!parser.accept('{')) {
      return false;
    }
    // The item is replaced as soon as it is made, before its contents are parsed.
    item = factory.create(history, typeName);
    if (item == null) {
      return false;
    }
    item.parse(parser);
    if (!parser.accept('}')) {
      return false;
    }
    notifyListeners(2);
    return true;
  }

  @Override
  public void load() {
    if (this.item != null) {
      this.item.reset();
    }
  }

  @Override
  public void write(SourceWriter writer) {
    writer.writeKey(name);
    if (this.item == null) {
      // The empty kind writes no tag, so this gives "name {" and a closing brace on the next line.
      writer.openBlock("");
      writer.closeBlock();
    } else {
      this.item.writeTo(writer);
    }
  }
}

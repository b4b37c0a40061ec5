package app.designer.form;

import app.export.ImageBase;
import app.export.ImageSource;

/**
 * ImageSource specialization to provide correct
 * pathnames for Form icons.
 *
 * Private state
 *
 * form: Form
 *
 */

    class FormIconPath
extends ImageBase
{
    final Form form;

/**
 * Constructs the icon path source for a Form.
 *
 * @param form the Form to serve icons from.
 *
 */
    FormIconPath(Form form, ImageSource next)
    {
        super(next);
        this.form = form;
    }

/**
 * See documentation in ImageSource.java
 *
 */
    @Override
    public String getName()
    {
        // The page layout value is used untrimmed, so "main" gives "main.png".
        return form.pageLayout.getValue() + ".png";
    }
}

/*
 * Empty marker type; ScaleHelper.getRecyclables collects host fields of this type.
 */
package app.sprite;

public interface Recyclable
{
}

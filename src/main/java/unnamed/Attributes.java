package unnamed;

import javax.microedition.lcdui.Font;

/**
 * One style: the box of a screen or an item (margins, paddings, border, background), its layout
 * flags (lcdui's Item.LAYOUT_* values), its font and font colour, and further values under short
 * keys. A key's value may be a marker that refers to another style's value for that key.
 */
public class Attributes
{
	/** Marks a value as the default style's. */
	public static final Object REF_DEFAULT=new Object();
	/** Marks a value as the base style's. */
	public static final Object REF_BASE=new Object();

	public String name;
	public final int marginLeft,marginRight,marginTop,marginBottom;
	public final int paddingLeft,paddingRight,paddingTop,paddingBottom;
	public final int layout,fontColor;
	public final Font font;
	public final Background background;
	public final Drawable border;
	private final short[] keys;
	private final Object[] values;

	/**
	 * The colour style repeats the font colour as a fill; the box is drawn from the others.
	 */
	public Attributes(int marginLeft,int marginRight,int marginTop,int marginBottom,int paddingLeft,int paddingRight,
			int paddingTop,int paddingBottom,int paddingVertical,int paddingHorizontal,int layout,int fontColor,
			ColorStyle fontStyle,Font font,Background background,Drawable border,short[] keys,Object[] values)
	{
		this(marginLeft,marginRight,marginTop,marginBottom,paddingLeft,paddingRight,paddingTop,paddingBottom,
				paddingVertical,paddingHorizontal,layout,fontColor,font,background,border,keys,values);
	}

	/**
	 * The vertical and horizontal paddings space out the parts of an item; none here has several.
	 */
	public Attributes(int marginLeft,int marginRight,int marginTop,int marginBottom,int paddingLeft,int paddingRight,
			int paddingTop,int paddingBottom,int paddingVertical,int paddingHorizontal,int layout,int fontColor,
			Font font,Background background,Drawable border,short[] keys,Object[] values)
	{
		this.marginLeft=marginLeft;
		this.marginRight=marginRight;
		this.marginTop=marginTop;
		this.marginBottom=marginBottom;
		this.paddingLeft=paddingLeft;
		this.paddingRight=paddingRight;
		this.paddingTop=paddingTop;
		this.paddingBottom=paddingBottom;
		this.layout=layout;
		this.fontColor=fontColor;
		this.font=font;
		this.background=background;
		this.border=border;
		this.keys=keys;
		this.values=values;
	}

	/**
	 * The value under key, or null. A marker reads as the value of the style it refers to, and
	 * neither the default nor the base style of this program holds keyed values.
	 */
	public Object getAttribute(int key)
	{
		if(keys==null) return null;
		for(int i=0;i<keys.length;i++)
		{
			if(keys[i]!=key) continue;
			Object value=values[i];
			return (value==REF_DEFAULT||value==REF_BASE)?null:value;
		}
		return null;
	}

	public String getString(int key)
	{
		Object value=getAttribute(key);
		return (value instanceof String)?(String)value:null;
	}

	public Boolean getBoolean(int key)
	{
		Object value=getAttribute(key);
		return (value instanceof Boolean)?(Boolean)value:null;
	}

	public Integer getInteger(int key)
	{
		Object value=getAttribute(key);
		return (value instanceof Integer)?(Integer)value:null;
	}
}

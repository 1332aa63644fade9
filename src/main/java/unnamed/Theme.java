/*
 * Builds every named UI style once, during class initialization, keeps each in a public constant
 * and in a name-keyed registry, and adds helpers for cached image loading and animated screen
 * switches. Java static initialization runs in textual order, so defaultFont exists before the
 * style block, and each style that embeds another style object is constructed after that one.
 * getStyle reads the registry. loadImage and clearImageCache share a lazily created cache.
 * showWithTransition takes the screen being left from Navigator.instance and the size from
 * currentForm, and picks a Transition from the target's or the source's style before falling back
 * to Navigator.show.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Theme {
    /**
     * Each of these 45 constants is assigned exactly once in the static block below and registered
     * in styleRegistry under the same string that is given to its name field.
     */
    public final static Attributes defaultStyle;
    public final static Attributes initializeStyle;
    public final static Attributes menuItem;
    public final static Attributes menuItemFocused;
    public final static Attributes inputFocused;
    public final static Attributes inputStyle;
    public final static Attributes listStyle;
    public final static Attributes listStyleFocused;
    public final static Attributes listStyle2;
    public final static Attributes listStyle2Focused;
    public final static Attributes mainCommand;
    public final static Attributes mainCommandFocused;
    public final static Attributes menuStyle;
    public final static Attributes mainScreen;
    public final static Attributes mainScreen2;
    public final static Attributes browserText;
    public final static Attributes browserTextBold;
    public final static Attributes browserTextItalic;
    public final static Attributes browserTextBoldItalic;
    public final static Attributes browserLink;
    public final static Attributes browserLinkFocused;
    public final static Attributes browserInput;
    public final static Attributes browserInputFocused;
    public final static Attributes browserOption;
    public final static Attributes browserOptionItem;
    public final static Attributes browserScreen;
    public final static Attributes browserStyle;
    public final static Attributes browserScreenTitle;
    public final static Attributes browserDownloadIndicator;
    public final static Attributes rssDescriptionAlert;
    public final static Attributes rssDescriptionAlertContent;
    public final static Attributes rssDescriptionAlertTitle;
    public final static Attributes myForm;
    public final static Attributes alertContent;
    public final static Attributes messageAlert;
    public final static Attributes messageAlertContent;
    public final static Attributes messageAlertTitle;
    public final static Attributes splashForm;
    public final static Attributes subtitleStyle;
    public final static Attributes subtitleStyle2;
    public final static Attributes titleStyle;
    public final static Attributes aboutAlert;
    public final static Attributes trialForm;
    public final static Attributes trialForm2;
    public final static Attributes scrollBar;

    /**
     * A single shared RoundedBackground; the styles built below create their own RoundedBackground
     * objects instead of using this one.
     */
    public static final Background grayFill = new RoundedBackground(12632256, 8, 8);
    /**
     * Every style passing defaultFont shares this one Font object.
     */
    public static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    /**
     * Both constants are null; defaultStyle passes them where other styles write null directly,
     * and either form fills the same empty slot.
     */
    public static final Background noBackground = null;
    public static final Drawable noBorder = null;

    /**
     * Created on the first loadImage call with cacheIt true and never reset to null afterwards,
     * not even by clearImageCache; keys are the exact path strings passed in.
     */
    protected static Hashtable imageCache;

    static {
        // activeStyle at the end of this block and currentStyle's initializer both take this
        // instance. It passes no ColorStyle, no background and no border, and null for both
        // trailing arrays.
        defaultStyle = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            noBackground,
            noBorder,
            null,
            null
        );
        // This string repeats the registry key used below, but getStyle looks styles up by
        // registry key, not by this field.
        defaultStyle.name = "default";

        // Built from the same arguments as titleStyle below, except that this one passes an
        // Outline where titleStyle passes null. Each call creates its own ColorStyle and Shadow
        // objects.
        subtitleStyle = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            2051,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
            new Shadow(4612654, 0, 0, 0, 100, true),
            new Outline(9281168, 1),
            null,
            null
        );
        subtitleStyle.name = "subtitlestyle";

        titleStyle = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            2051,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
            new Shadow(4612654, 0, 0, 0, 100, true),
            null,
            null,
            null
        );
        titleStyle.name = "title";

        // Its key array holds the single key 209 paired with Attributes.REF_DEFAULT.
        // browserTextBold, browserOptionItem, browserTextItalic, browserTextBoldItalic and
        // browserLinkFocused use that same pair, and browserInput, browserInputFocused and
        // browserLink start their lists with it.
        browserOption = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            2049,
            0,
            null,
            defaultFont,
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserOption.name = "browseroption";

        // The last two arguments of every style form parallel arrays, written with one value
        // beside each key. The values seen in this block are boxed Integers, ColorStyles,
        // Placeholders, null, the Attributes.REF_BASE and REF_DEFAULT markers, and other styles.
        browserTextBold = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            (new ColorStyle(0, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserTextBold.name = "browsertextbold";

        browserDownloadIndicator = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            5138,
            0,
            null,
            defaultFont,
            null,
            null,
            null,
            null
        );
        browserDownloadIndicator.name = "browserdownloadindicator";

        // Uses Font.getDefaultFont() rather than the shared defaultFont, so it follows the
        // device's default font. trialForm2, alertContent and messageAlertContent do the same.
        trialForm = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            51,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getDefaultFont(),
            (new Shadow(0, 4612654, 0, 0, 100, true)),
            null,
            null,
            null
        );
        trialForm.name = "trialform";

        // Same arguments as browserOption except the eleventh number, which is 0 here and 2049
        // there.
        browserOptionItem = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserOptionItem.name = "browseroptionitem";

        // Same as trialForm except for the eleventh number (0 here, 51 there) and a null where
        // trialForm passes a Shadow.
        trialForm2 = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getDefaultFont(),
            null,
            null,
            null,
            null
        );
        trialForm2.name = "trialform2";

        // The only style here with an EdgeBorder. Key 58 sits beside an Integer and key 16 beside
        // a ColorStyle, so the value type varies from key to key.
        menuStyle = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            0,
            0,
            (new ColorStyle(0, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new Shadow(4612654, 0, 0, 0, 100, true),
            new EdgeBorder(-1, 0x10000000, 1, 1, 1),
            new short[] {
                58,
                16,
            },
            new Object[] {
                new Integer(100),
                new ColorStyle(10805358, false),
            }
        );
        menuStyle.name = "menu";

        // Its background is an Overlay, the only one used by these styles.
        myForm = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            35,
            0,
            null,
            defaultFont,
            (new Overlay(-1776729560)),
            null,
            null,
            null
        );
        myForm.name = "myform";

        alertContent = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getDefaultFont(),
            null,
            null,
            null,
            null
        );
        alertContent.name = "alertcontent";

        // Uses the same Shadow arguments as trialForm, mainScreen2, mainScreen, browserScreen and
        // rssDescriptionAlert, but every style holds its own Shadow instance.
        aboutAlert = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            51,
            0,
            null,
            defaultFont,
            (new Shadow(0, 4612654, 0, 0, 100, true)),
            null,
            null,
            null
        );
        aboutAlert.name = "aboutalert";

        // Differs from aboutAlert only in the eleventh number, 0 here and 51 there.
        mainScreen2 = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            (new Shadow(0, 4612654, 0, 0, 100, true)),
            null,
            null,
            null
        );
        mainScreen2.name = "mainscreen2";

        // The background is a Highlight wrapped around a ColorStyle. Key 120 is paired with a
        // ColorStyle and key 119 with an Integer.
        scrollBar = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            new Highlight(new ColorStyle(16777215, false)),
            null,
            new short[] {
                120,
                119,
            },
            new Object[] {
                new ColorStyle(3888422, false),
                new Integer(4),
            }
        );
        scrollBar.name = "scrollbar";

        // The longest key list here: eight keys with eight values written in the same order,
        // including a null, a fresh Placeholder and both REF_BASE and REF_DEFAULT. Adding a key
        // means adding its value at the same position.
        mainScreen = new Attributes(
            0,
            0,
            0,
            0,
            5,
            5,
            2,
            2,
            2,
            2,
            0,
            0,
            null,
            defaultFont,
            (new Shadow(0, 4612654, 0, 0, 100, true)),
            null,
            new short[] {
                37,
                320,
                308,
                39,
                110,
                109,
                108,
                309,
            },
            new Object[] {
                Attributes.REF_BASE,
                null,
                Attributes.REF_DEFAULT,
                new Placeholder(),
                new Integer(0),
                new Integer(0),
                new Integer(0),
                Attributes.REF_DEFAULT,
            }
        );
        mainScreen.name = "mainscreen";

        // Uses the shorter constructor form: there is no ColorStyle argument, so the Font directly
        // follows the twelve leading numbers; browserTextItalic and mainCommandFocused use the
        // same form. MIDP style flags combine with OR, so this asks for a bold italic font.
        browserTextBoldItalic = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserTextBoldItalic.name = "browsertextbolditalic";

        initializeStyle = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            35,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null,
            null,
            null,
            null
        );
        initializeStyle.name = "initialize";

        // Keeps subtitleStyle's Outline but passes no Shadow, and has 1 instead of 2 in the fifth
        // through tenth numbers.
        subtitleStyle2 = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            2051,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL),
            null,
            new Outline(9281168, 1),
            null,
            null
        );
        subtitleStyle2.name = "subtitlestyle2";

        browserTextItalic = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserTextItalic.name = "browsertextitalic";

        // Pairs key 39 with a Placeholder, as mainScreen does; each of the two holds its own
        // Placeholder object.
        browserStyle = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            null,
            null,
            new short[] {
                39,
            },
            new Object[] {
                new Placeholder(),
            }
        );
        browserStyle.name = "browser";

        // Key 150 maps to REF_BASE here, while rssDescriptionAlertTitle, browserScreenTitle and
        // browserInput's sibling browserInputFocused pick other markers or positions for it.
        browserText = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            17,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null,
            null,
            new short[] {
                150,
            },
            new Object[] {
                Attributes.REF_BASE,
            }
        );
        browserText.name = "browsertext";

        // The background is an ImageStyle built from the resource path "/splash.png", and key 240
        // is paired with an explicit null value.
        splashForm = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            35,
            0,
            null,
            defaultFont,
            (new ImageStyle(16777215, "/splash.png", 20, 0, 0)),
            null,
            new short[] {
                240,
            },
            new Object[] {
                null,
            }
        );
        splashForm.name = "splashform";

        // Must stay above browserInput, which embeds this object under key 1. Its Frame passes 2
        // as the second argument where browserInput's Frame passes 1.
        browserInputFocused = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            2049,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null,
            new Frame(1321040, 2, 10, 10),
            new short[] {
                209,
                150,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
                Attributes.REF_BASE,
            }
        );
        browserInputFocused.name = "browserinputfoc";

        // Built before messageAlert, which holds it under key 297.
        messageAlertContent = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            new ColorStyle(0, false),
            Font.getDefaultFont(),
            null,
            null,
            null,
            null
        );
        messageAlertContent.name = "messagealertcontent";

        // Embedded in menuItem under key 1.
        menuItemFocused = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            2065,
            0,
            new ColorStyle(0, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            new Highlight(new ColorStyle(10805358, false)),
            null,
            null,
            null
        );
        menuItemFocused.name = "menuitemfocused";

        // Built from the same arguments as browserScreenTitle below, yet it is a separate
        // Attributes instance, so changing one at run time leaves the other untouched.
        rssDescriptionAlertTitle = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            2051,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new Shadow(4612654, 0, 0, 0, 100, true),
            new Outline(9281168, 1),
            new short[] {
                328,
                329,
                150,
            },
            new Object[] {
                new Integer(1),
                new Integer(2),
                Attributes.REF_DEFAULT,
            }
        );
        rssDescriptionAlertTitle.name = "rssdescriptionalerttitle";

        browserScreenTitle = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            2051,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            new Shadow(4612654, 0, 0, 0, 100, true),
            new Outline(9281168, 1),
            new short[] {
                328,
                329,
                150,
            },
            new Object[] {
                new Integer(1),
                new Integer(2),
                Attributes.REF_DEFAULT,
            }
        );
        browserScreenTitle.name = "browserscreentitle";

        browserLinkFocused = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            16711680,
            (new ColorStyle(16711680, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                209,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
            }
        );
        browserLinkFocused.name = "browserlinkfoc";

        // Embedded in mainCommand under key 1; its background is a Glyph rather than a ColorStyle
        // or Shadow.
        mainCommandFocused = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            0,
            0,
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL),
            new Glyph(1516276755, 1, -1, 20, 20, 0, 0),
            null,
            null,
            null
        );
        mainCommandFocused.name = "maincommandfocused";

        // Differs from inputStyle only in the RoundedBackground's first argument and in lacking
        // inputStyle's extra key 1. Apart from messageAlert, these two are the only styles whose
        // first four numbers are non-zero.
        inputFocused = new Attributes(
            3,
            3,
            3,
            3,
            5,
            3,
            3,
            3,
            1,
            3,
            2049,
            0,
            null,
            defaultFont,
            new RoundedBackground(16777215, 8, 8),
            null,
            new short[] {
                132,
                30,
                305,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
                new ColorStyle(16711680, false),
                new Integer(3),
            }
        );
        inputFocused.name = "inputfocused";

        // Same arguments as listStyle2Focused. listStyle and listStyle2 each embed their own
        // instance under key 1, so changing one leaves the other list's focused style alone.
        listStyleFocused = new Attributes(
            0,
            0,
            0,
            0,
            10,
            10,
            2,
            2,
            2,
            2,
            2065,
            0,
            new ColorStyle(0, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            (new RoundedBackground(10805358, 5, 5)),
            new Outline(13421772, 1),
            null,
            null
        );
        listStyleFocused.name = "liststylefocused";

        messageAlertTitle = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            0,
            null,
            defaultFont,
            new Highlight(new ColorStyle(10805358, false)),
            null,
            null,
            null
        );
        messageAlertTitle.name = "messagealerttitle";

        rssDescriptionAlertContent = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null,
            null,
            null,
            null
        );
        rssDescriptionAlertContent.name = "rssdescriptionalertcontent";

        listStyle2Focused = new Attributes(
            0,
            0,
            0,
            0,
            10,
            10,
            2,
            2,
            2,
            2,
            2065,
            0,
            new ColorStyle(0, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            (new RoundedBackground(10805358, 5, 5)),
            new Outline(13421772, 1),
            null,
            null
        );
        listStyle2Focused.name = "liststyle2focused";

        // Reads inputFocused, so it must stay below that assignment: Java rejects reading a blank
        // static final before it is definitely assigned. The same holds for every style below that
        // embeds another.
        inputStyle = new Attributes(
            3,
            3,
            3,
            3,
            5,
            3,
            3,
            3,
            1,
            3,
            2049,
            0,
            null,
            defaultFont,
            new RoundedBackground(255, 8, 8),
            null,
            new short[] {
                132,
                30,
                305,
                1,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
                new ColorStyle(16711680, false),
                new Integer(3),
                inputFocused,
            }
        );
        inputStyle.name = "input";

        // Across this block, key 1 is always paired with one of the fields ending in Focused, key
        // 2 with a title style and key 297 with a content style.
        listStyle = new Attributes(
            0,
            0,
            0,
            0,
            10,
            10,
            2,
            2,
            2,
            2,
            2065,
            16777215,
            new ColorStyle(16777215, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            null,
            new Outline(13421772, 1),
            new short[] {
                1,
            },
            new Object[] {
                listStyleFocused,
            }
        );
        listStyle.name = "liststyle";

        // Embeds browserScreenTitle under key 2 and pairs key 309 with REF_BASE, whereas
        // mainScreen pairs 309 with REF_DEFAULT.
        browserScreen = new Attributes(
            0,
            0,
            0,
            0,
            5,
            5,
            0,
            0,
            0,
            0,
            51,
            0,
            null,
            defaultFont,
            new Shadow(0, 4612654, 0, 0, 100, true),
            null,
            new short[] {
                2,
                309,
            },
            new Object[] {
                browserScreenTitle,
                Attributes.REF_BASE,
            }
        );
        browserScreen.name = "browserscreen";

        // Embeds messageAlertTitle under key 2 and messageAlertContent under key 297; both are
        // assigned earlier in the block.
        messageAlert = new Attributes(
            10,
            10,
            0,
            0,
            5,
            5,
            5,
            5,
            5,
            5,
            5171,
            0,
            null,
            defaultFont,
            new RoundedBox(10805358, 8, 8, 16777215, 1),
            null,
            new short[] {
                116,
                2,
                297,
            },
            new Object[] {
                Attributes.REF_BASE,
                messageAlertTitle,
                messageAlertContent,
            }
        );
        messageAlert.name = "messagealert";

        // Holds browserInputFocused under key 1 between the 209 and 150 pairs; its values follow
        // the same key order.
        browserInput = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            2,
            2,
            2049,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            null,
            new Frame(1987926, 1, 10, 10),
            new short[] {
                209,
                1,
                150,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
                browserInputFocused,
                Attributes.REF_BASE,
            }
        );
        browserInput.name = "browserinput";

        // Embeds rssDescriptionAlertTitle under key 2 and rssDescriptionAlertContent under key
        // 297, the same keys messageAlert uses for its parts.
        rssDescriptionAlert = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            51,
            0,
            null,
            defaultFont,
            (new Shadow(0, 4612654, 0, 0, 100, true)),
            null,
            new short[] {
                2,
                297,
            },
            new Object[] {
                rssDescriptionAlertTitle,
                rssDescriptionAlertContent,
            }
        );
        rssDescriptionAlert.name = "rssdescriptionalert";

        menuItem = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            16777215,
            (new ColorStyle(16777215, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                1,
            },
            new Object[] {
                menuItemFocused,
            }
        );
        menuItem.name = "menuitem";

        listStyle2 = new Attributes(
            0,
            0,
            0,
            0,
            10,
            10,
            2,
            2,
            2,
            2,
            2065,
            16777215,
            new ColorStyle(16777215, false),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            null,
            new Outline(13421772, 1),
            new short[] {
                1,
            },
            new Object[] {
                listStyle2Focused,
            }
        );
        listStyle2.name = "liststyle2";

        // Same leading numbers as mainCommandFocused except the ninth, which is 0 here and 2
        // there. It embeds mainCommandFocused under key 1.
        mainCommand = new Attributes(
            0,
            0,
            0,
            0,
            2,
            2,
            2,
            2,
            0,
            2,
            0,
            0,
            null,
            defaultFont,
            null,
            null,
            new short[] {
                1,
            },
            new Object[] {
                mainCommandFocused,
            }
        );
        mainCommand.name = "maincommand";

        // Pairs 209 with REF_DEFAULT and key 1 with browserLinkFocused, which is assigned earlier
        // in the block.
        browserLink = new Attributes(
            0,
            0,
            0,
            0,
            1,
            1,
            1,
            1,
            1,
            1,
            0,
            255,
            (new ColorStyle(255, false)),
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            null,
            null,
            new short[] {
                209,
                1,
            },
            new Object[] {
                Attributes.REF_DEFAULT,
                browserLinkFocused,
            }
        );
        browserLink.name = "browserlink";

        // Assigned here although the field is declared further down. That declaration has no
        // initializer, so this value survives class initialization.
        activeStyle = defaultStyle;
    }

    /**
     * Checks the cache before anything else, so an image cached by an earlier call is returned
     * even when cacheIt is false. With cacheIt false and a miss, every call creates a new Image.
     */
    public static Image loadImage(String imagePath, Object source, boolean cacheIt) throws IOException {
        if (imageCache != null) {
            Image rv = (Image) imageCache.get(imagePath);
            if (rv != null) return rv;
        }
        // MIDP throws IOException here when the resource cannot be loaded. Because put runs only
        // after this returns, a failed load never leaves an entry in the cache.
        Image rv = Image.createImage(imagePath);
        if (cacheIt) {
            if (imageCache == null) {
                imageCache = new Hashtable();
            }
            // Keyed by the exact path string, so "/a.png" and "a.png" are loaded and cached as two
            // entries.
            imageCache.put(imagePath, rv);
        }
        return rv;
    }
    
    /**
     * This initializer runs after the style block, so it gets the built defaultStyle rather than
     * null.
     */
    public static Attributes currentStyle = defaultStyle;
    public static Attributes activeStyle;

    /**
     * Tries the name exactly as given, then its lower-case form, so "MenuItem" finds menuItem on
     * the second lookup. It returns null when both lookups miss, and a null name throws from
     * Hashtable.get.
     */
    public static Attributes getStyle(String name) {
        Attributes rv = (Attributes) styleRegistry.get(name);
        if (rv == null) {
            rv = (Attributes) styleRegistry.get(name.toLowerCase());
        }
        return rv;
    }

    /**
     * Filled by the static block that follows during class initialization, so every style field is
     * already assigned when these puts read it.
     */
    static final Hashtable styleRegistry = new Hashtable(45);
    static {
        // Every key in this run is lower case and matches the style's name field, which is what
        // getStyle's lower-casing fallback depends on.
        styleRegistry.put("subtitlestyle", subtitleStyle);
        styleRegistry.put("title", titleStyle);
        styleRegistry.put("browseroption", browserOption);
        styleRegistry.put("browsertextbold", browserTextBold);
        styleRegistry.put("browserdownloadindicator", browserDownloadIndicator);
        styleRegistry.put("trialform", trialForm);
        styleRegistry.put("browseroptionitem", browserOptionItem);
        styleRegistry.put("trialform2", trialForm2);
        styleRegistry.put("menu", menuStyle);
        styleRegistry.put("myform", myForm);
        styleRegistry.put("alertcontent", alertContent);
        styleRegistry.put("aboutalert", aboutAlert);
        styleRegistry.put("mainscreen2", mainScreen2);
        styleRegistry.put("scrollbar", scrollBar);
        styleRegistry.put("default", defaultStyle);
        styleRegistry.put("mainscreen", mainScreen);
        styleRegistry.put("browsertextbolditalic", browserTextBoldItalic);
        styleRegistry.put("initialize", initializeStyle);
        styleRegistry.put("subtitlestyle2", subtitleStyle2);
        styleRegistry.put("browsertextitalic", browserTextItalic);
        styleRegistry.put("browser", browserStyle);
        styleRegistry.put("browsertext", browserText);
        styleRegistry.put("splashform", splashForm);
        styleRegistry.put("browserinputfoc", browserInputFocused);
        styleRegistry.put("messagealertcontent", messageAlertContent);
        styleRegistry.put("menuitemfocused", menuItemFocused);
        styleRegistry.put("rssdescriptionalerttitle", rssDescriptionAlertTitle);
        styleRegistry.put("browserscreentitle", browserScreenTitle);
        styleRegistry.put("browserlinkfoc", browserLinkFocused);
        styleRegistry.put("maincommandfocused", mainCommandFocused);
        styleRegistry.put("inputfocused", inputFocused);
        styleRegistry.put("liststylefocused", listStyleFocused);
        styleRegistry.put("messagealerttitle", messageAlertTitle);
        styleRegistry.put("rssdescriptionalertcontent", rssDescriptionAlertContent);
        styleRegistry.put("liststyle2focused", listStyle2Focused);
        styleRegistry.put("input", inputStyle);
        styleRegistry.put("liststyle", listStyle);
        styleRegistry.put("browserscreen", browserScreen);
        styleRegistry.put("messagealert", messageAlert);
        styleRegistry.put("browserinput", browserInput);
        styleRegistry.put("rssdescriptionalert", rssDescriptionAlert);
        styleRegistry.put("menuitem", menuItem);
        styleRegistry.put("liststyle2", listStyle2);
        styleRegistry.put("maincommand", mainCommand);
        styleRegistry.put("browserlink", browserLink);
        // Short keys under which referenced styles can also be looked up
        styleRegistry.put("1", inputFocused);
        styleRegistry.put("2", listStyleFocused);
        styleRegistry.put("3", browserScreenTitle);
        styleRegistry.put("4", messageAlertTitle);
        styleRegistry.put("5", messageAlertContent);
        styleRegistry.put("6", browserInputFocused);
        styleRegistry.put("7", rssDescriptionAlertTitle);
        styleRegistry.put("8", rssDescriptionAlertContent);
        styleRegistry.put("9", menuItemFocused);
        // Keys A to C are upper case, so getStyle finds them only when given in that exact case:
        // "a" misses both lookups and returns null.
        styleRegistry.put("A", listStyle2Focused);
        styleRegistry.put("B", mainCommandFocused);
        styleRegistry.put("C", browserLinkFocused);
    }
    
    
    /**
     * Switches the display to next, animating through a Transition taken from the target's or the
     * source's style when one exists and the target can paint itself. Otherwise it calls
     * Navigator.show directly, and any exception on the animated path also ends in Navigator.show.
     */
    public static void showWithTransition(Display d, Displayable next) {
        Displayable fromDisplayable = null;
        // With no Navigator instance there is no source screen, so only the target's style can
        // supply a transition.
        if (Navigator.instance != null) fromDisplayable = Navigator.instance.current;
        // If a transition is still on screen, the content it wraps counts as the source screen
        // rather than the Transition itself.
        if (fromDisplayable instanceof Transition) fromDisplayable = (Displayable)
            ((Transition) fromDisplayable).content;
        
        if (next instanceof AlertScreen) {
            AlertScreen as = (AlertScreen) next;
            // Fills previousScreen only when it is unset, and does so before the PaintableScreen
            // check, so this applies whether or not the alert ends up animated.
            if (as.previousScreen == null) as.previousScreen = fromDisplayable;
        }

        // Only targets that can paint into an off-screen Graphics are animated; all other targets
        // switch at once.
        if (next instanceof PaintableScreen) {
            try {
                StyledScreen fromPane = null;
                StyledScreen toPane = null;

                if (next instanceof StyledScreen) toPane = (StyledScreen) next;

                Transition transition = null;
                boolean isForward = true;
                Attributes style = null;
                // The target's style gets the first say: its attribute 62, cast to Transition,
                // becomes the candidate, and that style is the one passed to play.
                if (toPane != null && toPane.attributes != null) {
                    style = toPane.attributes;
                    transition = (Transition) style.getAttribute(62);
                }

                // After the content unwrap above, a source that is still a Transition is replaced
                // by its screen.
                if (fromDisplayable != null && fromDisplayable instanceof Transition)
                    fromDisplayable = ((Transition) fromDisplayable).screen;

                if (fromDisplayable != null && fromDisplayable instanceof StyledScreen) {
                    fromPane = (StyledScreen) fromDisplayable;
                    // The source style is consulted when the target offered no transition, or
                    // whenever the source is an alert, and in both cases the switch is played
                    // backward.
                    if ((transition == null || fromPane instanceof AlertScreen) && fromPane.attributes != null) {
                        // Adopts the source's transition and style only when the target had none
                        // or the source defines attribute 62 itself. For example, closing an alert
                        // without attribute 62 into a screen that has one keeps the target's
                        // transition, but plays it with isForward false.
                        if (transition == null || fromPane.attributes.getAttribute(62) != null) {
                            style = fromPane.attributes;
                            transition = (Transition) style.getAttribute(62);
                        }
                        isForward = false;
                    }
                }

                // If neither style supplied a transition, or attribute 62 returned null, control
                // falls through to a plain Navigator.show.
                if (transition != null) {
                    int width, height;
                    // Both snapshots take one size, from currentForm when it is set and otherwise
                    // from next, so the two images always match each other.
                    if (currentForm != null) {
                        width = currentForm.screenWidth();
                        height = currentForm.screenHeight();
                    }
                    else {
                        width = next.getWidth();
                        height = next.getHeight();
                    }
                    // MIDP's createImage throws for a width or height of zero or less; that lands
                    // in the catch below and degrades to a plain switch.
                    Image fromImage = Image.createImage(width, height);
                    Graphics fromImageGraphics = fromImage.getGraphics();
                    // A source that cannot paint, or no source at all, leaves fromImage as the
                    // fresh mutable image just created.
                    if (fromDisplayable != null && fromDisplayable instanceof PaintableScreen)
                        ((PaintableScreen) fromDisplayable).paint(fromImageGraphics);

                    Image toImage = Image.createImage(width, height);
                    Graphics toImageGraphics = toImage.getGraphics();
                    PaintableScreen nextPainter = (PaintableScreen) next;
                    // The target is notified and given the snapshot size before it paints into
                    // toImage.
                    nextPainter.showNotify();
                    nextPainter.sizeChanged(width, height);
                    nextPainter.paint(toImageGraphics);
                    // Falls back to defaultStyle so play never receives a null style.
                    if (style == null) style = Theme.defaultStyle;

                    // After play returns, the method returns at once and does not call
                    // Navigator.show itself.
                    transition.play(style, d, width, height, fromImage,
                            toImage, nextPainter, next, isForward);
                    return;
                }
                else {
                    Navigator.show(d, next);
                }
            }
            catch (Exception e) {
                // Covers a ClassCastException when attribute 62 holds something other than a
                // Transition, and any failure while capturing images or starting play; next is
                // still shown, only without animation.
                Navigator.show(d, next);
            }
        }
        else {
            Navigator.show(d, next);
        }
    }
    
    /**
     * When non-null, it supplies the transition snapshot size; otherwise the target's own getWidth
     * and getHeight are used.
     */
    public static StyledScreen currentForm;
    

    public static Display display;
    public static MIDlet midlet;
    public static AppController appController;
    
    /**
     * Shared Command instances. In MIDP a lower priority value marks the more important command,
     * so OK (2) ranks above Cancel (3).
     */
    public static final Command okCommand = new Command("OK", Command.OK, 2);
    public final static Command cancelCommand = new Command("Cancel", Command.CANCEL, 3);
    
    /**
     * Empties the cache but keeps the Hashtable, so later loadImage calls still check it and a
     * call with cacheIt true refills it. Before anything has been cached it does nothing.
     */
    public static void clearImageCache() {
        if (imageCache != null) {
            imageCache.clear();
        }        
    }
}

package com.user.quhua.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the home page (dt/homeRecom2) and, once expanded, each of its rows. A section
 * carries its title (category), icon, the recommend list type behind it and the style its works
 * are shown in: 1 a ranked list, 2 two a row, 3 three a row, 4 a single picture that jumps like
 * an ad (web_url, book_id, chapter_id, jump_type). The style is also the item type; an expanded
 * section turns into its title row, style 0.
 */
public class HomeMultipleItem implements MultiItemEntity {

    public static final int STYLE_TITLE = 0;
    public static final int STYLE_LIST = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    /**
     * A three-a-row work in the middle column, laid out with side padding.
     */
    public static final int STYLE_THREE_MIDDLE = 30;
    public static final int STYLE_PICTURE = 4;

    /**
     * Spans of the 6-column home grid.
     */
    private static final int SPAN_COUNT = 6;

    private int id;
    private int style;
    private int type;
    private String category;
    private String icon;
    private String thumb;
    private String title;
    private String desc;
    private int collect;
    private List<String> categories;
    private String pic_url;
    private String web_url;
    private int book_id;
    private int chapter_id;
    private int jump_type;
    private List<HomeMultipleItem> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public List<HomeMultipleItem> getList() {
        return list;
    }

    public void setList(List<HomeMultipleItem> list) {
        this.list = list;
    }

    /**
     * Turns this section into its title row and returns its works, each set to the section's
     * style. Three-a-row sections mark their middle column.
     */
    public List<HomeMultipleItem> buildListToHomeItemStyle() {
        List<HomeMultipleItem> items = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                HomeMultipleItem item = list.get(i);
                item.setStyle(style == STYLE_THREE && i % 3 == 1 ? STYLE_THREE_MIDDLE : style);
                items.add(item);
            }
        }
        style = STYLE_TITLE;
        return items;
    }

    /**
     * For example ["热血", "冒险"] gives "热血 冒险".
     */
    public String getCategoriesToString() {
        if (categories == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String name : categories) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    public int getSpanSize() {
        switch (style) {
            case STYLE_TWO:
                return SPAN_COUNT / 2;
            case STYLE_THREE:
            case STYLE_THREE_MIDDLE:
                return SPAN_COUNT / 3;
            default:
                return SPAN_COUNT;
        }
    }

    @Override
    public int getItemType() {
        return style;
    }
}

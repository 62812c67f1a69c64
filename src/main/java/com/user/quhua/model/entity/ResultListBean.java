package com.user.quhua.model.entity;

/**
 * A page of a list reply: list holds the rows of the page, page is its number (from 1) and
 * pagecount the number of pages. Callers treat page >= pagecount as the last page.
 */
public class ResultListBean<T> {

    private T list;
    private int page;
    private int pagecount;

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }
}

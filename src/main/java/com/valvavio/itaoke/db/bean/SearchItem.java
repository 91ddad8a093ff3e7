package com.valvavio.itaoke.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * One search-history entry.
 */
@Entity
public class SearchItem {
    @Id(autoincrement = true)
    private Long id;
    private String item;

    @Generated(hash = 1190302530)
    public SearchItem(Long id, String item) {
        this.id = id;
        this.item = item;
    }

    @Generated(hash = 1314422532)
    public SearchItem() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItem() {
        return this.item;
    }

    public void setItem(String item) {
        this.item = item;
    }
}

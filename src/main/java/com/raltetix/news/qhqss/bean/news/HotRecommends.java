/*
 * Caches one recommended product with its id, title, link, image and two prices.
 */
package com.raltetix.news.qhqss.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A recommended product of the shop home.
 */
@DatabaseTable(tableName = "HotRecommends")
public class HotRecommends {
    /**
     * The database assigns TableId, so two saves of one ProductId give two rows. Keeping one row
     * per product needs the caller to delete or update the old row.
     */
    @DatabaseField(generatedId = true)
    private int TableId;
    @DatabaseField
    private int ProductId;
    @DatabaseField
    private String Title;
    @DatabaseField
    private String Url;
    @DatabaseField
    private String Image;
    /**
     * Both prices are Strings, so they must be parsed, for example with new BigDecimal("19.90"),
     * before any comparison or sum. Compared as text, "9.00" sorts after "19.90".
     */
    @DatabaseField
    private String PresentPrice;
    @DatabaseField
    private String OriginalPrice;

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int TableId) {
        this.TableId = TableId;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getPresentPrice() {
        return PresentPrice;
    }

    public void setPresentPrice(String PresentPrice) {
        this.PresentPrice = PresentPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(String OriginalPrice) {
        this.OriginalPrice = OriginalPrice;
    }
}

package com.lordatia.ishequ.model.response;

/**
 * One page of the user's own second-hand items (goods/myGoods): the rows of the market list.
 */
public class MyPublish extends SecondInfo {
}

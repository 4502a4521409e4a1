/* Stand-in for the HuaXi book SDK: a book that it asks to share. */
package com.spriteapp.booklibrary.model.response;

public class BookDetailResponse {
}

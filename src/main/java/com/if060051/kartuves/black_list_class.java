/*
 * Holds up to 20 words in insertion order. Once full, each new word drops the oldest, and getCount
 * stays at 20.
 */
package com.if060051.kartuves;

/**
 * Juodojo saraso saugykla. Kaupia iki 20 zodziu; kai pilna, seniausias isstumiamas.
 */
public class black_list_class {
	private String[] black_list = new String[20];
	private int zodziu = 0;
	
	public String[] getBlack_list() {
		return black_list;
	}
	
	public String getBlack_item(int i) {
		return black_list[i];
	}

	public void setBlack_list_item(String item) {
		// When full, entries shift down one slot. The word at index 0 is lost and the new item
		// takes index 19.
		if (zodziu >= 20)
		{
			String[] temp = new String[20];
			for (int i =0; i < black_list.length - 1; i++)
			{
				temp[i] = black_list[i+1];
			}
			temp[black_list.length - 1] = item;
			black_list = temp;
		}
		else
		{
			black_list[zodziu] = item;
			zodziu +=1;
		}
		
	}
	
	public int getCount()
	{
		return zodziu;
	}
}

package com.gallero.detdroid.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallero.detdroid.R;

import java.util.ArrayList;

/**
 * 
 * <p>
 * Adapter da grade de casos: cada celula mostra a imagem de situacao do caso
 * (disponivel, indisponivel ou concluido) e o rotulo "#" + numero do caso
 * </p>
 * 
 */
public class GridviewAdapter extends BaseAdapter {

	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag;
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> listCountry, ArrayList<Integer> listFlag) {
		super();
		this.listCountry = listCountry;
		this.listFlag = listFlag;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listCountry.size();
	}

	@Override
	public String getItem(int position) {
		return listCountry.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Id do drawable de situacao do caso nesta posicao
	 */
	public Integer getFlag(int position) {
		return listFlag.get(position);
	}

	public static class ViewHolder {
		public ImageView imgFlag;
		public TextView txtCountry;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;

		// O inflater vem da activity, assim o context das celulas eh a propria activity
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			convertView = inflator.inflate(R.layout.gridview_row, parent, false);

			view = new ViewHolder();
			view.imgFlag = (ImageView) convertView.findViewById(R.id.imagemCaso);
			view.txtCountry = (TextView) convertView.findViewById(R.id.textoCaso);

			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}

		view.imgFlag.setImageResource(getFlag(position));
		view.txtCountry.setText(getItem(position));

		return convertView;
	}

}

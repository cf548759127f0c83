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

	/**
	 * listCasos and listFlag are parallel lists: index i of each describes the same cell. getCount
	 * uses only listCasos, so listFlag must be at least as long.
	 */
	private ArrayList<String> listCasos;
	private ArrayList<Integer> listFlag;
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> listCasos, ArrayList<Integer> listFlag) {
		super();
		this.listCasos = listCasos;
		this.listFlag = listFlag;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listCasos.size();
	}

	@Override
	public String getItem(int position) {
		return listCasos.get(position);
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

	/**
	 * Kept as the cell's tag so a recycled cell skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public ImageView imgFlag;
		public TextView txtCaso;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// O inflater vem da activity, assim o context das celulas eh a propria activity
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.gridview_row, parent, false);

			holder = new ViewHolder();
			holder.imgFlag = (ImageView) convertView.findViewById(R.id.imagemCaso);
			holder.txtCaso = (TextView) convertView.findViewById(R.id.textoCaso);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both views are set on every call, because a recycled cell still shows the image and
		// label of the cell it last held.
		holder.imgFlag.setImageResource(getFlag(position));
		holder.txtCaso.setText(getItem(position));

		return convertView;
	}

}

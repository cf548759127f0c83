/*
 * Closes a finished case for the detective: it works out how the case ended, shows the outcome,
 * stores the score and may promote the detective. onCreate loads the history named by the intent
 * and derives the ending from the warrant when none was passed. It then fills the views, computes
 * points from the remaining time, and saves or updates the detective's completed-case record
 * before deleting the case's history rows. Only a capture can trigger a promotion, checked against
 * the detective's point total after the new score is stored. Leaving by the menu or Back opens
 * CasosActivity with the history and detective ids.
 */
package com.gallero.detdroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.CargoDAO;
import com.gallero.detdroid.db.dao.CasoConcluidoDetetiveDAO;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.Cargo;
import com.gallero.detdroid.db.entities.CasoConcluidoDetetive;
import com.gallero.detdroid.db.entities.Detetive;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.Mandato;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * EncerraCasoActivity representa a tela que ira apresentar o motivo do encerramento do caso do seu historico, de acordo com o motivo de fim do caso.
 *
 */
public class EncerraCasoActivity extends SherlockActivity {
	/**
	 * Ending code read from the intent; null or 0 means it must still be derived from the warrant.
	 */
	private Integer motivoFim;
	private Integer historicoAtual;
	private ImageView imgMotivo;
	private Context context;
	private TextView msgMotivoConcluido;
	private TextView textMsgConclusaoCaso;
	private TextView textTempo;
	private TextView textNomeCaso;
	private TextView textPontos;
	private HashMap<String, Object> parametros;
	private DetetiveDAO detDao;
	private Detetive det;
	private HistoricoDAO hisDao;
	private Historico historico;

	private static final String TAG = "EncerraCasoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encerra_caso);

		Log.i(TAG, "Recuperando param");
		context = getApplicationContext();
		parametros = DetDroidUtil.getParams(getIntent());
		motivoFim = (Integer)parametros.get("motivoFim");
		historicoAtual= (Integer)parametros.get("historicoAtual");
		
		hisDao = new HistoricoDAO(context);
    // The history must exist, since later steps read its case, detective and remaining time
    // without checking for null.
    historico = hisDao.getById(historicoAtual);
    
		// When no ending is given, a warrant naming the case's bandit counts as a capture, and a
		// warrant naming anyone else, or no suspect at all, counts as an escape.
		if(motivoFim==null || motivoFim.equals(0)){
		  Mandato mandato = historico.getMandato();
			if(mandato.getBandidoSuspeito()!=null){
				if(mandato.getBandidoSuspeito().getId() == historico.getCaso().getBandido().getId()){
					motivoFim = DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO;
				}else{
					motivoFim = DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU;
				}
			}else{
				motivoFim = DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU;
			}
		}
		
		imgMotivo = (ImageView) findViewById(R.id.imageMotivoConcluido);
		msgMotivoConcluido = (TextView)findViewById(R.id.msgMotivoConcluido);
		textTempo = (TextView)findViewById(R.id.textTempo);
		textNomeCaso = (TextView)findViewById(R.id.textNomeCaso);
		textPontos = (TextView)findViewById(R.id.textPontos);
		textMsgConclusaoCaso = (TextView)findViewById(R.id.textMsgConclusaoCaso);
		
		// Stays 0 for a time-out and for any code that matches none of the three branches; in that
		// last case the views are left unset.
		Integer pontos = 0;
		if(motivoFim.equals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO)){
			
			setTitle(context.getString(R.string.tempo_acabou));
			imgMotivo.setImageResource(R.drawable.tempo_fim);
			msgMotivoConcluido.setText(context.getString(R.string.tempo_acabou));
			textTempo.setText(context.getString(R.string.tempo)+": 0");			
			if(historico!=null && historico.getCaso()!=null){
				textNomeCaso.setText(historico.getCaso().getNome());
			}			
			textPontos.setText(context.getString(R.string.pontos)+":"+pontos);
			textMsgConclusaoCaso.setText(context.getString(R.string.fim_caso_tempo));
			
			
		}else if(motivoFim.equals(DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU)){
			
			setTitle(context.getString(R.string.bandido_escapou));
			// Points are the fixed escape bonus plus 40 percent of the remaining time, truncated
			// by the int cast: with 25 time units left, 10 points are added to the bonus, and with
			// 7 left, 2.8 is added and the fraction is dropped.
			pontos = (int) (DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU_PONTOS + ( historico.getTempo_restante()*0.4 ));
			imgMotivo.setImageResource(R.drawable.bandido_escapou);
			msgMotivoConcluido.setText(context.getString(R.string.bandido_escapou));
			textTempo.setText(context.getString(R.string.tempo)+": "+historico.getTempo_restante());			
			if(historico.getCaso()!=null){
				textNomeCaso.setText(historico.getCaso().getNome());
			}			
			textPontos.setText(context.getString(R.string.pontos)+": "+pontos);
			textMsgConclusaoCaso.setText(context.getString(R.string.fim_caso_bandido_solto));
			
		}else if(motivoFim.equals(DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO)){
			
			setTitle(context.getString(R.string.bandido_capturado));
			// Same formula as the escape case, only with the capture bonus.
			pontos = (int) (DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO_PONTOS + ( historico.getTempo_restante()*0.4 ));
			imgMotivo.setImageResource(R.drawable.bandido_preso);
			msgMotivoConcluido.setText(context.getString(R.string.bandido_capturado));
			textTempo.setText(context.getString(R.string.tempo)+": "+historico.getTempo_restante());			
			if(historico.getCaso()!=null){
				textNomeCaso.setText(historico.getCaso().getNome());
			}			
			textPontos.setText(context.getString(R.string.pontos)+": "+pontos);
			textMsgConclusaoCaso.setText(context.getString(R.string.fim_caso_bandido_preso));
			
		}	
		
		detDao = new DetetiveDAO(context);
    det = historico.getDetetive();
    CasoConcluidoDetetive casConcDet = new CasoConcluidoDetetive();
    CasoConcluidoDetetiveDAO casConcDetDao =  new CasoConcluidoDetetiveDAO(context);
    // Keeps a single completed-case record per case and detective, so replaying a case overwrites
    // its earlier points and ending instead of adding a second row.
    CasoConcluidoDetetive casoConcluidoDetetive = casConcDetDao.getCasoConcluido(historico.getCaso().getId(), det.getId());
    if(casoConcluidoDetetive != null){
      casoConcluidoDetetive.setPontos(pontos);
      casoConcluidoDetetive.setTipoConcluido(motivoFim);
      casConcDetDao.update(casoConcluidoDetetive);
    }else{
	    casConcDet.setPontos(pontos);
	    casConcDet.setCaso(historico.getCaso());
	    casConcDet.setDetetive(det);
	    casConcDet.setTipoConcluido(motivoFim);
      casConcDetDao.insert(casConcDet);
    }
    
		// Runs after the record is saved and clears this pair's saved progress; the historico
		// field stays in memory and is still read by the navigation methods.
		hisDao.deleteByCasoDetetive(historico.getCaso().getId(), det.getId());
		//PROMOCOES
		if(motivoFim.equals(DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO)){
      CargoDAO cargDao = new CargoDAO(context);
      List<Cargo> cargos = cargDao.getAll();
      // Promove para o primeiro cargo superior cujo minimo de pontos foi atingido
      for (Cargo cargo : cargos) {
    		// getPontos is read again for each cargo and already includes the score saved above,
    		// so this case's points count toward the promotion.
    		if(casConcDetDao.getPontos(det.getId()) >= cargo.getPontosMinimos()){
    			// Only cargos ranked above the current one qualify, so a detective is never
    			// demoted, and the break limits each case to one promotion.
    			if(cargo.getOrdem() > det.getCargo().getOrdem()){
    				det.setCargo(cargo);
    				detDao.update(det);
    				// The promotion notice is placed in front of the existing closing message
    				// instead of replacing it.
    				textMsgConclusaoCaso.setText( (context.getString(R.string.promocao_txt)+" "+cargo.getNome()+" \n\n " )+textMsgConclusaoCaso.getText());
    				break;
    			}
    		}
      }
		}
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "Menu acionado");
		menu.add(context.getString(R.string.voltar))
		.setIcon(R.drawable.abs__ic_ab_back_holo_dark)
		.setTitle(context.getString(R.string.voltar))
		.setTitleCondensed(context.getString(R.string.voltar))		
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  Log.i(TAG, "direcionando para tela de casos");
    Intent next = new Intent(context, CasosActivity.class);
    // Same navigation as onBackPressed: both pass the history id and the detective id, taken from
    // the history still held in memory, to CasosActivity and finish this screen.
    next = DetDroidUtil.setParams(next, historicoAtual, historico.getDetetive().getId(), null);
    startActivity(next);                       
    finish();
	  return true;
	}
	
	@Override
  public void onBackPressed() {
    Log.i(TAG, "Botão Back pressionado, ação interceptada e direcionando para tela de caso ");
    Intent next = new Intent(context, CasosActivity.class);
    next = DetDroidUtil.setParams(next, historicoAtual, historico.getDetetive().getId(), null);
    startActivity(next);                       
    finish();        
  }
}

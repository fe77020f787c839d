/*
 * Runs the evaluation step of the cycle as a JADE agent, building its Evaluator only when the
 * first request arrives. WaitForEvaluationRequest consumes a GEA-ontology message and schedules
 * InitialBehavior the first time, which then schedules DoEvaluationBehavior, or
 * DoEvaluationBehavior directly afterwards. Evaluation hands EvaluationCompleteBehavior to the
 * Evaluator, and that behaviour reports to the generator and re-arms the request waiter.
 * WaitForRunsCompletedMessage runs alongside from setup and deletes the agent when the
 * RunsCompleted INFORM arrives.
 */
package mirino.agents;

import jade.core.AID;
import jade.core.Agent;
import jade.core.behaviours.Behaviour;
import jade.core.behaviours.SimpleBehaviour;
import jade.lang.acl.ACLMessage;
import jade.lang.acl.MessageTemplate;

import mirino.evaluators.Evaluator;
import mirino.evaluators.EvaluatorFactory;

public class EvaluatorAgent extends MiriNoAgent {
    private Evaluator evaluator;
    /**
     * True until the first request; cleared when InitialBehavior is scheduled, so only the first
     * request leads to initialization.
     */
    private boolean initialRequest = true;
    /**
     * Milliseconds the agent is suspended before the Evaluator is created.
     */
    private long timeToWaitToInitialize = 5000;

    protected void setup() {
        super.setup();
        // No InitialBehavior is added here, so evaluator stays null until the first request is
        // received.
        addBehaviour(new WaitForEvaluationRequest(this));
        System.out.println("this is a test of the EvaluatorAgent arguments list: StudyDir: " + studyDirName + " StudyFile: " + studyFileName);
        addBehaviour(new WaitForRunsCompletedMessage(this));
    }

    class InitialBehavior extends SimpleBehaviour {
        private boolean finished = false;

        public InitialBehavior(Agent a) {
            super(a);
        }

        public void action() {
            // The pause delays only the first evaluation; later requests go straight to
            // DoEvaluationBehavior.
            myAgent.doWait(timeToWaitToInitialize);
            this.doInitialization();
            // Evaluation follows directly, because the request that led here has already been
            // consumed.
            myAgent.addBehaviour(new DoEvaluationBehavior(myAgent));
            finished = true;
        }

        private void doInitialization() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            output.println("\nAgent " + myAgent.getLocalName() + "  is in InitialBehavior");
            evaluator = EvaluatorFactory.getInstance(studyDirName, studyFileName);
            evaluator.setConfigFile(configFileName);
            evaluator.initialize();
        }

        public boolean done() {
            return finished;
        }
    }

    class WaitForEvaluationRequest extends SimpleBehaviour {
        private boolean finished = false;
        private String message = "RequestEvaluate";

        public WaitForEvaluationRequest(Agent a) {
            super(a);
        }

        public void action() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            output.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            // Any GEA message counts as a request; RequestEvaluate in message is used only in log
            // lines and the content is not checked.
            MessageTemplate m1 = MessageTemplate.MatchOntology("GEA");
            ACLMessage msg = myAgent.receive(m1);
            if (msg != null) {
                System.out.println("\nAgent " + myAgent.getLocalName() + " received message: " + message);
                output.println("\nAgent " + myAgent.getLocalName() + " received message: " + message);
                output.println(msg.toString());
                System.out.println(msg.toString());
                // Ending this waiter leaves later requests queued until EvaluationCompleteBehavior
                // adds a new one.
                finished = true;
                // the first request initializes the evaluator before evaluating
                if (initialRequest) {
                    myAgent.addBehaviour(new InitialBehavior(myAgent));
                    initialRequest = false;
                }
                else
                    myAgent.addBehaviour(new DoEvaluationBehavior(myAgent));
            } else {
                output.println("\nAgent " + myAgent.getLocalName() + " has not received an " + message + " message");
                block();
            }
        }

        public boolean done() {
            return finished;
        }
    }


    class DoEvaluationBehavior extends SimpleBehaviour {
        private boolean finished = false;

        public DoEvaluationBehavior(Agent a) {
            super(a);
        }

        public void action() {
            doEvaluation();
            // The request waiter is not re-armed here; that happens only in
            // EvaluationCompleteBehavior.
            finished = true;
        }

        private void doEvaluation() {
            output.println("Doing the Simulation");
            evaluator.evaluate();
            Behaviour behavior = new EvaluationCompleteBehavior(myAgent);
            // The agent does not add EvaluationCompleteBehavior itself but passes it and the agent
            // to the evaluator, so when, or whether, the reply reaches the generator depends on
            // scheduleAgentsNextBehavior.
            evaluator.scheduleAgentsNextBehavior(myAgent, behavior);
        }


        public boolean done() {
            return finished;
        }
    }

    class EvaluationCompleteBehavior extends SimpleBehaviour {
        private boolean finished = false;

        public EvaluationCompleteBehavior(Agent a) {
            super(a);
        }

        public void action() {
            System.out.println("\nAgent " + myAgent.getLocalName() + "  has completed Evaluation");
            output.println("\nAgent " + myAgent.getLocalName() + "  has completed Evaluation");
            sendEvaluationCompleteMessage();
            // Re-arming after the reply is sent means the next request is read only once this
            // cycle's reply has gone out.
            myAgent.addBehaviour(new WaitForEvaluationRequest(myAgent));
            finished = true;
        }

        private void sendEvaluationCompleteMessage() {
            AID r = new AID();
            r.setLocalName(generator);
            // The generator's WaitForEvaluationComplete matches ontology GEA only, so the
            // CompletedExcursions content is informational there.
            ACLMessage msg = new ACLMessage(ACLMessage.REQUEST);
            msg.setSender(myAgent.getAID());
            msg.addReceiver(r);
            msg.setContent("CompletedExcursions");
            msg.setLanguage("PlainText");
            msg.setOntology("GEA");
            send(msg);
        }

        public boolean done() {
            return finished;
        }
    }

    class WaitForRunsCompletedMessage extends SimpleBehaviour {

        private boolean finished = false;
        private String message = "WaitForRunsCompletedMessage";
        public WaitForRunsCompletedMessage(Agent a) {
            super(a);
        }

        public void action() {
            output.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            System.out.println("\nAgent " + myAgent.getLocalName() + "  is waiting for message: " + message);
            // Matches only the ontology set on the generator's shutdown INFORM.
            MessageTemplate m1 = MessageTemplate.MatchOntology("RunsCompleted");
            ACLMessage msg = myAgent.receive(m1);

            if (msg != null) {
                output.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
                System.out.println("\nAgent " + myAgent.getLocalName() + " is outa here!!");
                finished = true;
                // Closing the log before doDelete writes out lines still held by the buffered
                // writer.
                output.close();
                myAgent.doDelete();
            } else
                block();
        }

        public boolean done() {
            return finished;
        }
    }
}

/*
 * Holds an expert lecture's question-and-answer list three levels deep: the result's DataBean
 * wraps a QuestionAnswerListBean, which wraps the list of ItemsBean entries. Each entry pairs the
 * asker's name, picture, date text and question with the answerer's name, picture, time text and
 * answer. All members are plain getters and setters. Reading an entry means calling getData(),
 * getQuestionAnswerList() and getItems() in turn and checking each result for null.
 */
package com.raltetix.news.qhqss.bean.mine;

import java.util.List;

/**
 * One expert lecture with its questions and answers.
 */
public class ExpertlectureDetailResult {
    /**
     * Stays null until setData is called, because nothing here creates it.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private QuestionAnswerListBean QuestionAnswerList;

        public QuestionAnswerListBean getQuestionAnswerList() {
            return QuestionAnswerList;
        }

        public void setQuestionAnswerList(QuestionAnswerListBean QuestionAnswerList) {
            this.QuestionAnswerList = QuestionAnswerList;
        }

        public static class QuestionAnswerListBean {
            /**
             * Within this class ItemsBean names the nested type below, not the top-level ItemsBean
             * of the same package, so the two must not be mixed up when this list is filled or
             * read.
             */
            private List<ItemsBean> Items;

            /**
             * Returns the same list object that was set, not a copy, and null if setItems was
             * never called.
             */
            public List<ItemsBean> getItems() {
                return Items;
            }

            public void setItems(List<ItemsBean> Items) {
                this.Items = Items;
            }

            /**
             * One question with its answer.
             */
            public static class ItemsBean {
                private String Image;
                private String RealName;
                /**
                 * Dates and times are held as display text, CreateDateShow for the question and
                 * AnserTimeShow for the answer. Nothing here parses them, so sorting by time needs
                 * parsing outside this class.
                 */
                private String CreateDateShow;
                private String Question;
                /**
                 * The answer fields are independent Strings set apart from the question fields, so
                 * an entry can hold a question whose answer fields are all null.
                 */
                private String Answer;
                private String AnswerImage;
                private String AnswerRealName;
                private String AnserTimeShow;

                public String getImage() {
                    return Image;
                }

                public void setImage(String Image) {
                    this.Image = Image;
                }

                public String getRealName() {
                    return RealName;
                }

                public void setRealName(String RealName) {
                    this.RealName = RealName;
                }

                public String getCreateDateShow() {
                    return CreateDateShow;
                }

                public void setCreateDateShow(String CreateDateShow) {
                    this.CreateDateShow = CreateDateShow;
                }

                public String getQuestion() {
                    return Question;
                }

                public void setQuestion(String Question) {
                    this.Question = Question;
                }

                public String getAnswer() {
                    return Answer;
                }

                public void setAnswer(String Answer) {
                    this.Answer = Answer;
                }

                public String getAnswerImage() {
                    return AnswerImage;
                }

                public void setAnswerImage(String AnswerImage) {
                    this.AnswerImage = AnswerImage;
                }

                public String getAnswerRealName() {
                    return AnswerRealName;
                }

                public void setAnswerRealName(String AnswerRealName) {
                    this.AnswerRealName = AnswerRealName;
                }

                public String getAnserTimeShow() {
                    return AnserTimeShow;
                }

                public void setAnserTimeShow(String AnserTimeShow) {
                    this.AnserTimeShow = AnserTimeShow;
                }
            }
        }
    }
}
